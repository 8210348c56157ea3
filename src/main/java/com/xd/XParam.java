/*
 * Immutable key-value pair passed in lists to SDK calls; the value is an untyped Object that
 * readers must cast or convert.
 */
package com.xd;

/**
 * 键值参数
 */
public final class XParam {

    private final String key;
    private final Object value;

    private XParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static XParam create(String key, Object value) {
        return new XParam(key, value);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
