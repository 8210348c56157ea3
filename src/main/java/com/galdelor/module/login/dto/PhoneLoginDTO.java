/*
 * Carries the phone number and verification code for a phone login, serialized by Jackson as phone
 * and code; instances come only from create(), and the Lombok setters chain.
 */
package com.galdelor.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.PhoneInfoDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 手机号验证码登录(未注册则注册)
 */
@Setter
@Getter
@Accessors(chain = true)
public class PhoneLoginDTO extends PhoneInfoDTO {

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("code")
    private String code;

    private PhoneLoginDTO() {
    }

    public static PhoneLoginDTO create() {
        return new PhoneLoginDTO();
    }
}
