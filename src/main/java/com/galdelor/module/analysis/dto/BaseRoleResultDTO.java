/*
 * Reads ad_callback from JSON and exposes it as a boolean that is true only for the raw value 1.
 */
package com.galdelor.module.analysis.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class BaseRoleResultDTO {
    /** 0未回传，1回传 */
    @JsonProperty("ad_callback")
    private int ad_callback;
    
    public boolean getAd_callback() {
        return ad_callback == 1;
    }
}
