/*
 * Enumerates the error results, each pairing a numeric id with a message and exposing both through
 * the IResultCode getters. Ids fall in bands: -1 for a failed HTTP request, 2xx for account and
 * session problems, 3xx for request parameter, timestamp, signature, appid and channel checks, and
 * 5xx for system-side failures.
 */
package com.xd.error;

import com.xd.result.IResultCode;

/**
 * 错误代码
 */
public enum ErrorResultCode implements IResultCode {
    /**
     * HTTP请求失败
     */
    HTTP_ERROR(-1, "请检查网络"),

    /**
     * 账号不能是手机号
     */
    ACCOUNT_CAN_NOT_BE_PHONE(201, "account can not be phone"),
    /**
     * 帐号已存在
     */
    ACCOUNT_ALREADY_EXISTS(202, "account already exists"),
    /**
     * 帐号或密码错误
     */
    ACCOUNT_OR_PASSWORD_ERROR(203, "account or password error"),
    /**
     * 未成年人禁止
     */
    JUVENILES_PROHIBIT(204, "juveniles prohibit"),
    /**
     * token失效
     */
    TOKEN_IS_INVALID(205, "token is invalid"),
    /**
     * 会话失效
     */
    SESSION_IS_INVALID(206, "session is invalid"),

    /**
     * 缺少参数appid。
     */
    PARAMS_APPID_NOT_FOUND(301, "params appid not found"),
    /**
     * 参数appid的值不能为空。
     */
    PARAMS_APPID_MUST_NOT_BE_EMPTY(302, "params appid must not be empty"),
    /**
     * 时间戳过期
     */
    TIMESTAMP_EXPIRE(303, "timestamp expire"),
    /**
     * 签名错误。
     */
    GET_SIGN_ERROR(304, "get sign error"),
    /**
     * appid错误。
     */
    APPID_ERROR(305, "appid_error"),

    /**
     * 渠道错误。
     */
    CHANNEL_ID_ERROR(306, "channel_id error"),

    /**
     * channel_id与appid不匹配。
     */
    CHANNEL_ID_NOT_MATCH_APPID_ERROR(307, "channel_id not match appid error"),

    /**
     * 系统错误
     */
    ERROR(500, "error"),
    /**
     * 游戏被下架;
     */
    GAME_OFF_THE_SHELF(501, "game off the shelf"),
    /**
     * 访问被拒绝
     */
    ACCESS_DENIED(502, "access denied"),
    /**
     * 数据库插入失败
     */
    DATABASE_INSERT_ERROR(503, "database insert error"),

    /**
     * 账号错误
     */
    ACCOUNT_ERROR(504, "account error"),

    /**
     * token错误
     */
    TOKEN_ERROR(505, "token error");

    /**
     * Numeric code returned by getId; every constant has a distinct value, so the id alone
     * identifies the constant.
     */
    private int id;
    /**
     * Message text returned by getMessage; most are English, while HTTP_ERROR carries a Chinese
     * hint to check the network.
     */
    private String msg;

    ErrorResultCode(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getMessage() {
        return msg;
    }

}
