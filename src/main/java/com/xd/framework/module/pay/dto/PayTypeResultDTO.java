/*
 * Result of a payment request with getters only, so its type, order id and url come from JSON
 * deserialization into the annotated fields.
 */
package com.xd.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PayTypeResultDTO {
    
    @JsonProperty("type")
    private int type;
    
    /**
     * Bound to the lowercase key orderid, not orderId.
     */
    @JsonProperty("orderid")
    private String orderId;
    
    @JsonProperty("url")
    private String url;
    
    public int getType() {
        return type;
    }
    
    /**
     * 订单号
     *
     * @return 订单号
     */
    public String getOrderId() {
        return orderId;
    }
    
    public String getUrl() {
        return url;
    }
}
