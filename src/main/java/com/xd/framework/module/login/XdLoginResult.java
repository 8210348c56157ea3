/*
 * Framework login result; update overwrites its identity, uid, token, session, regist_mark,
 * channel, account type and auto-login flag with those of another BaseLoginResult, so one instance
 * can be refreshed in place.
 */
package com.xd.framework.module.login;

import com.xd.sdk.login.BaseLoginResult;

/**
 * 框架登录结果
 */
public class XdLoginResult extends BaseLoginResult {

    public static XdLoginResult create() {
        return new XdLoginResult();
    }

    public void update(BaseLoginResult result) {
        identity = result.getIdentity();
        uid = result.getUid();
        token = result.getToken();
        session = result.getSession();
        regist_mark = result.getRegist_mark();
        channel = result.getChannel();
        accountType = result.getAccountType();
        isAutoLogin = result.isAutoLogin();
    }
}
