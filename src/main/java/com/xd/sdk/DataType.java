/*
 * Keys for extra data passed to an SDK, each exposing its snake_case key string through getKey.
 */
package com.xd.sdk;

/**
 * 传给SDK的额外数据
 */
public enum DataType {

    ENV_MODE("env_mode"),
    CALLBACK_URL("callback_url"),
    SDK_EXPAND("sdk_expand"),
    ;

    private String key;

    DataType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
