package com.xd.sdk.login;

import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKType;

/**
 * 登录回调类
 */
public interface SDKLoginListener {

	//登录成功
	void loginSucceed(SDKLoginResult sdkLoginResult);

	//登录失败
	void loginFail(ErrorMsg err);

	//游戏切换账号或者退出账号
	void onLogout();

	//触发游戏退出回调
	void callCancel();

	//触发SDK登录
	void callSdkLogin(SDKType sdkType);

	//触发SDK退出登录
	void callSdkLogout(SDKType sdkType);

}
