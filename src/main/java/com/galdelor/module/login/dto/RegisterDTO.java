/*
 * Carries the account and password for registration, serialized by Jackson under those keys with
 * the PhoneInfoDTO fields; instances come only from create(), and setters chain.
 */
package com.galdelor.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.PhoneInfoDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 账号注册
 */
@Setter
@Getter
@Accessors(chain = true)
public class RegisterDTO extends PhoneInfoDTO {

    @JsonProperty("account")
    private String account;

    @JsonProperty("password")
    private String password;

    private RegisterDTO() {
    }

    public static RegisterDTO create() {
        return new RegisterDTO();
    }
}
