/*
 * Request body for an SMS login, holding just the phone number under the JSON key "phone" beside
 * the BaseDTO fields; setPhone returns this for chaining.
 */
package com.galdelor.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.module.BaseDTO;

/**
 * 短信登录
 */
public class SmsLoginDTO extends BaseDTO {

    public static SmsLoginDTO create() {
        return new SmsLoginDTO();
    }

    @JsonProperty("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }

    public SmsLoginDTO setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
