/*
 * Request body for SMS registration, the same shape as the SMS login one: a "phone" JSON field
 * plus BaseDTO fields, built through create() and a chaining setPhone.
 */
package com.galdelor.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.module.BaseDTO;

/**
 * 短信注册
 */
public class SmsRegisterDTO extends BaseDTO {

    public static SmsRegisterDTO create() {
        return new SmsRegisterDTO();
    }

    @JsonProperty("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }

    public SmsRegisterDTO setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
