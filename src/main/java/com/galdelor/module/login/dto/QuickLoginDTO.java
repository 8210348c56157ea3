/*
 * Carries a numeric uid, which stays 0 until set, and a session string for a quick login,
 * serialized as uid and session; instances come only from create().
 */
package com.galdelor.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.PhoneInfoDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * uid + session 快速登录
 */
@Setter
@Getter
@Accessors(chain = true)
public class QuickLoginDTO extends PhoneInfoDTO {

    @JsonProperty("uid")
    private int uid;

    @JsonProperty("session")
    private String session;

    private QuickLoginDTO() {
    }

    public static QuickLoginDTO create() {
        return new QuickLoginDTO();
    }
}
