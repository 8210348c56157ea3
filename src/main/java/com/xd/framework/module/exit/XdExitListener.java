package com.xd.framework.module.exit;

/**
 * 退出接口
 *
 */
public interface XdExitListener {
    /**
     * 退出游戏
     */
    void onGameExit();
}
