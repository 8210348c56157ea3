/*
 * Provider callback telling the game that it should exit.
 */
package com.xd.sdk.login;

/**
 * 游戏退出回调
 */
public interface SDKExitListener {

	void onGameExit();

}
