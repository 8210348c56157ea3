/*
 * Read-only holder for a login response. Jackson fills its five fields from the JSON keys named in
 * @JsonProperty, and only getters are exposed. The expand field is typed Object, so its shape
 * depends on the incoming JSON.
 */
package com.xd.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class XdLoginResultDTO {

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("token")
    private String token;

    @JsonProperty("session")
    private String session;

    @JsonProperty("expand")
    private Object expand;

    @JsonProperty("channel")
    private String channel;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getSession() {
        return session;
    }

    public Object getExpand() {
        return expand;
    }

    public String getChannel() {
        return channel;
    }
}
