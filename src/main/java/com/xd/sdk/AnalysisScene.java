/*
 * Lists analytics events that can be reported, each pairing a numeric id with a snake_case key.
 * Ids 0 to 9 are core lifecycle events, and later ids are grouped by thousands: 1000s for game
 * start, 2000s for login and logout, 3000s for payment.
 */
package com.xd.sdk;

public enum AnalysisScene {
    SDK_INIT(0, "sdk_init"),        //  0  SDK初始化成功
    ROLE_REGIST(1, "role_regist"),     //  1  角色创建成功（新角色）
    ROLE_LOGIN(2, "role_login"),     //  2  角色登录成功
    ROLE_SESSION(3, "role_session"),   //  3  会话开始
    ROLE_LEVEL_UP(4, "role_level_up"),  //  4  角色等级升级
    RECHARGE(5, "recharge"),       //  5  充值成功
    SDK_REGIST(6, "sdk_regist"),      //  6  账号注册成功（新账号）
    SDK_LOGIN(7, "sdk_login"),       //  7  账号登录
    ACTLOG(8, "actlog"),          //  8  特定行为上报
    EXIT_GAME(9, "exit_game"),       //  9  游戏结束事件
    GAME_START(1001, "game_start"),
    GAME_INITIALIZE(1002, "game_initialize"),
    LOGIN_SUCCESS(2001, "login_success"),
    LOGIN_FAIL(2002, "login_fail"),
    FACEBOOK_LOGIN_SUCCESS(2003, "facebook_login_success"),
    FACEBOOK_LOGIN_FAIL(2003, "facebook_login_fail"),
    GOOGLE_LOGIN_SUCCESS(2004, "google_login_success"),
    GOOGLE_LOGIN_FAIL(2005, "google_login_fail"),
    GUEST_LOGIN_SUCCESS(2006, "guest_login_success"),
    GUEST_LOGIN_FAIL(2007, "guest_login_fail"),
    AUTO_LOGIN_SUCCESS(2008, "auto_login_success"),
    AUTO_LOGIN_FAIL(2009, "auto_login_fail"),
    GAME_LOGOUT(2010, "game_logout"),
    PAYMENT_OPEN(3001, "payment_open"),
    PAYMENT_COMPLETE(3002, "payment_complete"),
    ;
    private int id;
    private String key;

    /**
     * The id and key are fixed per constant, and getKey returns the string form; for example
     * ROLE_LEVEL_UP has id 4 and key "role_level_up".
     */
    AnalysisScene(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }
}
