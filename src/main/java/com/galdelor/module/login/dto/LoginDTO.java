/*
 * Carries the account and password of an account-password login, serialized by Jackson under those
 * keys alongside the fields PhoneInfoDTO adds; the Lombok setters return the object for chaining.
 */
package com.galdelor.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.PhoneInfoDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 账号密码登录
 */
@Setter
@Getter
@Accessors(chain = true)
public class LoginDTO extends PhoneInfoDTO {

    @JsonProperty("account")
    private String account;

    @JsonProperty("password")
    private String password;

    public static LoginDTO create() {
        return new LoginDTO();
    }
}
