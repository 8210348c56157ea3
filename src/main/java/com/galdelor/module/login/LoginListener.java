package com.galdelor.module.login;

import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKType;

/**
 * 登录监听
 */
public interface LoginListener {
    /**登录成功*/
    void loginSucceed(LoginResult result);

    /**登录失败*/
    void loginFail(ErrorMsg msg);

    /**注销成功*/
    void onLogout();

    /**为游戏方调用登录提供的事件接口*/
    void callSdkLogin(SDKType sdkType);

    /**为游戏方调用注销提供的事件接口*/
    void callSdkLogout(SDKType sdkType);

    /**绑定账号的结果*/
    void onBindAccount(boolean isSuccess);
}
