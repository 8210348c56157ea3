/*
 * Holds the values for one payment request and extends GameData. Most setters return the same
 * object, so calls can be chained. updateSDKPayParams merges another instance into this one,
 * overwriting a field only when the incoming value is set, so a partial update keeps the values
 * already stored.
 */
package com.xd.sdk.pay;

import com.xd.XUtils;
import com.xd.sdk.GameData;

public class SDKPayParams extends GameData {
    private String orderId;
    private String productId;
    /**
     * Amount as an int; updateSDKPayParams treats zero as not set, so a zero amount never
     * overwrites a stored one.
     */
    private int money;
    private String cpOrderId;
    private String cpExpand;
    private String productName;
    private String productDesc;
    private String payViewBaseUrl;
    private String paySign;
    private String currency;
    private String skuId;

    public String getSkuId() {
        return skuId;
    }

    /**
     * Unlike the other setters this returns void, so it can't sit inside a chain of setter calls.
     */
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public SDKPayParams setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getProductId() {
        return this.productId;
    }

    public SDKPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public int getMoney() {
        return this.money;
    }

    public SDKPayParams setMoney(int money) {
        this.money = money;
        return this;
    }

    public String getCpOrderId() {
        return this.cpOrderId;
    }

    public SDKPayParams setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public String getCpExpand() {
        return this.cpExpand;
    }

    public SDKPayParams setCpExpand(String cpExpand) {
        this.cpExpand = cpExpand;
        return this;
    }

    public String getProductName() {
        return this.productName;
    }

    public SDKPayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public SDKPayParams setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public String getPayViewBaseUrl() {
        return this.payViewBaseUrl;
    }

    public SDKPayParams setPayViewBaseUrl(String payViewBaseUrl) {
        this.payViewBaseUrl = payViewBaseUrl;
        return this;
    }

    public String getPaySign() {
        return this.paySign;
    }

    public SDKPayParams setPaySign(String paySign) {
        this.paySign = paySign;
        return this;
    }

    public String getCurrency() {
        return this.currency;
    }

    public SDKPayParams setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Merges skuId, orderId, cpOrderId, cpExpand, productId, productName, money and payViewBaseUrl
     * from the argument. The argument must not be null, since its getters are called directly.
     * Example: this holds orderId "A" and money 600, and the argument holds orderId "B" and money
     * 0; afterwards this holds orderId "B" and money 600.
     */
    public void updateSDKPayParams(SDKPayParams sdkPayParams) {
        // Each string is copied only when XUtils.isNotEmpty accepts the incoming value; otherwise
        // the current value stays.
        if (XUtils.isNotEmpty(sdkPayParams.getSkuId())) {
            this.skuId = sdkPayParams.getSkuId();
        }
        if (XUtils.isNotEmpty(sdkPayParams.getOrderId())) {
            this.orderId = sdkPayParams.getOrderId();
        }
        if (XUtils.isNotEmpty(sdkPayParams.getCpOrderId())) {
            this.cpOrderId = sdkPayParams.getCpOrderId();
        }
        if (XUtils.isNotEmpty(sdkPayParams.getCpExpand())) {
            this.cpExpand = sdkPayParams.getCpExpand();
        }
        if (XUtils.isNotEmpty(sdkPayParams.getProductId())) {
            this.productId = sdkPayParams.getProductId();
        }

        if (XUtils.isNotEmpty(sdkPayParams.getProductName())) {
            this.productName = sdkPayParams.getProductName();
        }

        // Money uses a nonzero test instead, so a negative amount is copied but zero is not.
        if (sdkPayParams.getMoney() != 0) {
            this.money = sdkPayParams.getMoney();
        }

        if (XUtils.isNotEmpty(sdkPayParams.getPayViewBaseUrl())) {
            this.payViewBaseUrl = sdkPayParams.getPayViewBaseUrl();
        }
    }
}
