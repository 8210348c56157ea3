/*
 * Carries the data a game passes when it starts a payment, on top of GameData's fields. Jackson
 * fills the private fields through @JsonProperty because there are no setters, and the getters
 * only read them back.
 */
package com.xd.framework.module.pay.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.sdk.GameData;

/**
 * 游戏发起支付的参数
 */
public class XdPayParams extends GameData {
    /**
     * When the JSON lacks it, money stays 0 and each string field below stays null.
     */
    @JsonProperty
    private int money;
    @JsonProperty
    private String cpOrderId;
    @JsonProperty
    private String cpExpand;
    @JsonProperty
    private String productId;
    @JsonProperty
    private String productName;
    @JsonProperty
    private String productDesc;
    @JsonProperty
    private String currency;

    public int getMoney() {
        return money;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCpExpand() {
        return cpExpand;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getCurrency() {
        return currency;
    }
}
