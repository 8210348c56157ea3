/*
 * Holds the sign value read from the sign key, with no setter.
 */
package com.xd.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class XdPaySignResultDTO {
    
    @JsonProperty("sign")
    private String sign;
    
    public String getSign() {
        return sign;
    }
}
