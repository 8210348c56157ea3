/*
 * Contract for a login provider covering real-name display, login with parameters, logout and
 * exit. The upload-login-data hook has an empty default body, so implementations compile without
 * it and any listener passed to them is then ignored.
 */
package com.xd.sdk.login;

import com.xd.XParam;
import com.xd.sdk.ISDK;

import java.util.List;

/**
 * 登录sdk基类
 */
public interface ILoginSDK extends ISDK {

	void showRealName();

	//登录
	void login(SDKLoginListener loginListener, List<XParam> params);

	//退出登录方法
	void logout();

	//SDK退出方法
	void exitSDK(SDKExitListener exitListener);

	//发送登录数据给SDK
	default void setUploadLoginDataListener(SDKUploadLoginDataListener uploadLoginDataListener){}

}
