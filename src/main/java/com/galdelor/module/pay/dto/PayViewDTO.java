/*
 * Collects the pay page parameters: app and channel ids, order id, amount, product name,
 * cpTransOrder_id and cp_expand, plus role fields from BaseRoleDTO. PayService turns them into URL
 * query parameters, each under its JSON name.
 */
package com.galdelor.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.framework.common.BaseRoleDTO;

public class PayViewDTO extends BaseRoleDTO {

    private PayViewDTO() {}

    /**
     * This is the only way to build one, given the private constructor. It reads the app id and
     * channel id from XdManager's XdData, so that data must be available first. The order id and
     * both cp fields stay null until the chained setters fill them.
     */
    public static PayViewDTO create(int money, String productName) {
        PayViewDTO payViewDTO = new PayViewDTO();
        XdData xdData = XdManager.get().getXdData();
        payViewDTO.appid = xdData.getAppId();
        payViewDTO.channel_id = xdData.getChannelId();
        payViewDTO.money = money;
        payViewDTO.productName = productName;

        return payViewDTO;
    }

    @JsonProperty("appid")
    private String appid;

    @JsonProperty("channel_id")
    private String channel_id;

    public String getAppid() {
        return appid;
    }

    public String getChannel_id() {
        return channel_id;
    }

    // 订单号
    @JsonProperty("orderid")
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public PayViewDTO setOrderid(String orderid) {
        this.orderid = orderid;
        return this;
    }

    // 支付金额
    @JsonProperty("money")
    private int money;

    public int getMoney() {
        return money;
    }

    public PayViewDTO setMoney(int money) {
        this.money = money;
        return this;
    }

    // 商品名
    @JsonProperty("productName")
    private String productName;

    public String getProductName() {
        return productName;
    }

    public PayViewDTO setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    // CP订单号
    @JsonProperty("cpTransOrder_id")
    private String cpTransOrder_id;

    public String getCpTransOrder_id() {
        return cpTransOrder_id;
    }

    public PayViewDTO setCpTransOrder_id(String cpTransOrder_id) {
        this.cpTransOrder_id = cpTransOrder_id;
        return this;
    }

    // CP透传参数
    @JsonProperty("cp_expand")
    private String cp_expand;

    public String getCp_expand() {
        return cp_expand;
    }

    public PayViewDTO setCp_expand(String cp_expand) {
        this.cp_expand = cp_expand;
        return this;
    }
}
