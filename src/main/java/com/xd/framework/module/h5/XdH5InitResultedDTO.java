/*
 * Holds values that Jackson binds from JSON, each field tied by @JsonProperty to the snake_case
 * key of the same name. There are no setters, so values arrive only through deserialization into
 * the private fields. Any key absent from the JSON leaves its String field null and ad_callback at
 * 0.
 */
package com.xd.framework.module.h5;

import com.fasterxml.jackson.annotation.JsonProperty;

public class XdH5InitResultedDTO {

    @JsonProperty("h5_url")
    private String h5_url;

    @JsonProperty("ad_callback")
    private int ad_callback;

    @JsonProperty("icon_url")
    private String icon_url;

    @JsonProperty("name")
    private String name;

    @JsonProperty("bg_url")
    private String bg_url;

    @JsonProperty("wv_forget")
    private String wv_forget;

    @JsonProperty("wv_protocol")
    private String wv_protocol;

    @JsonProperty("language_version")
    private String language_version;


    public String getLanguage_version() {
        return language_version;
    }

    public String getWv_forget() {
        return wv_forget;
    }

    public String getWv_protocol() {
        return wv_protocol;
    }

    public int getAd_callback() {
        return ad_callback;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getName() {
        return name;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getH5_url() {
        return h5_url;
    }
}
