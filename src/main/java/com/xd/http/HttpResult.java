/*
 * Envelope for a server reply, mapped by Jackson from the code, msg and data keys, where
 * isSuccessful treats only code 200 as success.
 */
package com.xd.http;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class HttpResult<T> {
    @JsonProperty("code")
    int code;
    @JsonProperty("msg")
    String msg;
    @JsonProperty("data")
    T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() {
        return code == 200;
    }

    public String getErrorLog() {
        return code + "：" + msg;
    }
}
