/*
 * Read-only holder for a login response, filled from JSON keys such as "token", "session", "uid",
 * "regist_mark" and the float-view settings; there are no setters, so values come only from
 * deserialization into the annotated private fields.
 */
package com.galdelor.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galdelor.module.floatView.FloatType;
import com.galdelor.module.floatView.dto.FloatUrlDTO;

/**
 * 登录返回
 */
public class LoginResultDTO {

    @JsonProperty("token")
    private String token;

    @JsonProperty("session")
    private String session;

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("regist_mark")
    private int regist_mark;

    @JsonProperty("ad_callback")
    private int ad_callback;

    @JsonProperty("float_index")
    private String float_index;

    @JsonProperty("float_url")
    private FloatUrlDTO float_url;

    @JsonProperty("float_type")
    private int float_type;

    @JsonProperty("channel")
    private String channel;

    @JsonProperty("identity")
    private int identity;

    public int getIdentity() {
        return identity;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getSession() {
        return session;
    }

    public int getRegist_mark() {
        return regist_mark;
    }

    public int getAd_callback() {
        return ad_callback;
    }

    public String getFloat_index() {
        return float_index;
    }

    public FloatUrlDTO getFloat_url() {
        return float_url;
    }

    /**
     * Maps the raw float_type number to a FloatType by ordinal position: 0 gives the first
     * declared constant and 1 the second, while a value outside the declared range throws
     * ArrayIndexOutOfBoundsException.
     */
    public FloatType getFloatType() {
        return FloatType.values()[float_type];
    }

    public String getChannel() {
        return channel;
    }
}
