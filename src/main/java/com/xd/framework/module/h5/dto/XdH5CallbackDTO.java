/*
 * Pairs a string under key "m" with a payload of any type for Jackson. Both setters return this,
 * so the two fields can be set in one chained expression.
 */
package com.xd.framework.module.h5.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class XdH5CallbackDTO {

    @JsonProperty("m")
    private String m;

    @JsonProperty("data")
    private Object data;

    public String getM() {
        return m;
    }

    public XdH5CallbackDTO setM(String m) {
        this.m = m;
        return this;
    }

    public Object getData() {
        return data;
    }

    public XdH5CallbackDTO setData(Object data) {
        this.data = data;
        return this;
    }
}
