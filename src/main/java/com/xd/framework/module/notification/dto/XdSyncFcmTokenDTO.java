/*
 * Request body carrying an FCM token and a uid, serialized by Jackson as fcm_token and uid with
 * whatever BaseDTO adds; fields are set only through setters after create().
 */
package com.xd.framework.module.notification.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.module.BaseDTO;

public class XdSyncFcmTokenDTO extends BaseDTO {

    @JsonProperty("fcm_token")
    private String fcm_token;

    @JsonProperty("uid")
    private String uid;

    private XdSyncFcmTokenDTO() {
    }

    public static XdSyncFcmTokenDTO create() {
        return new XdSyncFcmTokenDTO();
    }

    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
