/*
 * Adds a uid, written under the key uid, to what PhoneInfoDTO holds. The private constructor means
 * instances come from create().
 */
package com.xd.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.PhoneInfoDTO;

public class XdUserCancelDTO extends PhoneInfoDTO {

    @JsonProperty("uid")
    private String uid;

    private XdUserCancelDTO() {
    }

    public static XdUserCancelDTO create() {
        return new XdUserCancelDTO();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
