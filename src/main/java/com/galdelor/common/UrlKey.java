/*
 * Maps each backend endpoint and in-app web page to a path template, and builds the full URL on
 * demand. getUrl reads the app, channel and device ids from the XdData held by XdManager, and the
 * uid, session and token from the login service's current result. It fills the $-placeholders in
 * the template and puts either the login host or the pay host in front. Only the third constructor
 * argument chooses the host, not the path, so CHECK_ORDER, whose path starts with /pay, still goes
 * to the login host.
 */
package com.galdelor.common;

import com.xd.XUtils;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.login.XdLoginService;
import com.xd.log.XLog;

/**
 * Url路径
 */
public enum UrlKey {

    /**
     * 激活
     */
    ACTIVATE_PATH(1, "/api/$appid/$channelid/init", true),
    /**
     * 注册
     */
    REGISTER_PATH(2, "/api/$appid/$channelid/regist", true),
    /**
     * 登录
     */
    LOGIN_PATH(3, "/api/$appid/$channelid/login", true),
    /**
     * 快速登录
     */
    QUICK_LOGIN_PATH(4, "/api/$appid/$channelid/quickLogin", true),
    /**
     * 手机号注册登录
     */
    PHONE_LOGIN_PATH(5, "/api/$appid/$channelid/phoneRegLogin", true),
    /**
     * 短信验证码登录
     */
    SMS_LOGIN_PATH(6, "/api/$appid/$channelid/smsLogin", true),
    /**
     * 短信验证码注册
     */
    SMS_REGISTER_PATH(7, "/api/$appid/$channelid/smsRegist", true),
    /**
     * 实名认证
     */
    IDENTITY_PATH(8, "/api/$appid/$channelid/identity", true),
    /**
     * Token
     */
    TOKEN_PATH(9, "/api/token", true),
    /**
     * 角色会话
     */
    ROLE_SESSION(10, "/api/$appid/$channelid/session", true),
    /**
     * 角色注册
     */
    ROLE_REGIST(11, "/api/$appid/$channelid/chrRegist", true),
    /**
     * 角色登录
     */
    ROLE_LOGIN(12, "/api/$appid/$channelid/chrLogin", true),
    /**
     * 检查订单
     */
    CHECK_ORDER(13, "/pay/$appid/$channelid/checkOrder", true),
    /**
     * 个人中心
     */
    ACCOUNT_PATH(10001, "/float/1.0/pp/user.html?appid=$appid&channelid=$channelid&deviceid=$deviceid&uid=$uid&session=$session", false),
    /**
     * 客户中心
     */
    SERVICE_PATH(10002, "/float/1.0/customer-center.html?appid=$appid&channelid=$channelid&deviceid=$deviceid", false),
    /**
     * 忘记密码
     */
    FORGET_PASSWORD_PATH(10003, "/float/1.0/forget-password1.html?appid=$appid&channelid=$channelid&deviceid=$deviceid", false),
    /**
     * 用户协议
     */
    PROTOCOL_PATH(10004, "/float/1.0/protocol.html?appid=$appid&channelid=$channelid&deviceid=$deviceid", false),
    ;

    /**
     * Numeric key: 1 to 13 for server API calls and 10001 to 10004 for web pages.
     */
    private int id;
    private String urlPath;
    /**
     * True picks XdData.getLoginUri as the host and false picks getPayUri; every API entry passes
     * true and every page entry passes false.
     */
    private boolean useLoginIP;


    UrlKey(int id, String urlPath, boolean useLoginIP) {
        this.id = id;
        this.urlPath = urlPath;
        this.useLoginIP = useLoginIP;
    }

    public String getUrl() {
        XdData data = XdManager.get().getXdData();
        String host = this.useLoginIP ? data.getLoginUri() : data.getPayUri();
        // The result is fetched for every key, so a login result object must exist even when
        // building paths such as ACTIVATE_PATH that use no login value; a null result throws at
        // getUid below.
        XdLoginResult result = ((XdLoginService) XdManager.get().getServiceContext().getService(XdServiceType.LOGIN)).getLoginResult();
        // Each placeholder is replaced literally wherever it occurs, and a placeholder missing
        // from a template changes nothing. String.replace still rejects a null replacement, so
        // every value read here must be non-null. Example: LOGIN_PATH with app id 100 and channel
        // id 7 becomes /api/100/7/login.
        String formatUrlPath = this.urlPath
                .replace("$appid", data.getAppId())
                .replace("$channelid", data.getChannelId())
                .replace("$deviceid", data.getDeviceId())
                .replace("$uid", "" + result.getUid())
                .replace("$session", result.getSession())
                .replace("$token", result.getToken());
        XLog.d("UrlKey", "urlPath:" + formatUrlPath);

        // Host and path are joined with nothing between them; every path already starts with a
        // slash.
        return XUtils.format("{0}{1}", host, formatUrlPath);
    }
}
