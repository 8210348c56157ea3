/*
 * Pre-order request built with chained setters, each of which returns this. A caller can write
 * setMoney(600).setProductName(name).setCpOrderId(id) and then send the object. The getters hand
 * back exactly what was set, with no defaults for strings.
 */
package com.xd.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.BaseRoleDTO;

/**
 * 预生成订单，除了数字或字符串类型，其他都不要传
 */
public class ProductOrderDTO extends BaseRoleDTO {
    
    /**
     * Stays 0 if setMoney is never called, and nothing here rejects zero or negative amounts.
     */
    @JsonProperty("money")
    private int money;
    @JsonProperty("productName")
    private String productName;
    @JsonProperty("cp_expand")
    private String cp_expand;
    
    /**
     * channelid and appid use lowercase keys while cpOrderId keeps camel case, so these annotation
     * values must match the receiving side exactly.
     */
    @JsonProperty("channelid")
    private String channelid;
    
    @JsonProperty("appid")
    private String appid;
    @JsonProperty("cpOrderId")
    private String cpOrderId;
    
    public String getAppid() {
        return appid;
    }
    
    /**
     * Returns this so calls can be chained, for example setAppid(a).setChannelid(c).
     */
    public ProductOrderDTO setAppid(String appid) {
        this.appid = appid;
        return this;
    }
    
    public String getChannelid() {
        return channelid;
    }
    
    public ProductOrderDTO setChannelid(String channelid) {
        this.channelid = channelid;
        return this;
    }
    
    /**
     * 金额
     *
     * @param money 金额
     * @return dto
     */
    public ProductOrderDTO setMoney(int money) {
        this.money = money;
        return this;
    }
    
    /**
     * 产品名称
     *
     * @param productName 产品名称
     * @return dto
     */
    public ProductOrderDTO setProductName(String productName) {
        this.productName = productName;
        return this;
    }
    
    public ProductOrderDTO setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }
    
    /**
     * 透传参数
     *
     * @param cp_expand 透传参数
     * @return dto
     */
    public ProductOrderDTO setCp_expand(String cp_expand) {
        this.cp_expand = cp_expand;
        return this;
    }
    
    public int getMoney() {
        return money;
    }
    
    public String getProductName() {
        return productName;
    }
    
    public String getCpOrderId() {
        return cpOrderId;
    }
    
    /**
     * Returned as set. Nothing in this class builds or checks the content of the pass-through
     * string.
     */
    public String getCp_expand() {
        return cp_expand;
    }
    
    
}
