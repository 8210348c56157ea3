package com.xd.framework.module.login;

import com.xd.result.ErrorMsg;

/**
 * 登录回调接口，包含登录验证和注销用户的回调
 *
 */
public interface XdLoginListener {
    /**
     * 登录验证成功回调，请在回调中获取到用户的登陆信息，用于和自己的服务器进行数据同步
     *
     * @param result 登录结果
     */
    void loginSucceed(XdLoginResult result);

    /**
     * 登录验证失败回调，通知游戏登陆失败
     *
     * @param msg            失败消息
     */
    void loginFail(ErrorMsg msg);

    /**
     * 注销回调
     */
    void onLogout();

}
