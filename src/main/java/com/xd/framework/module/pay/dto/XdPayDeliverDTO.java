/*
 * Delivery request whose cp_expand string is built from a key-value map. Call create(), add values
 * with addDeliverParam, then call setCp_expand to turn the map into the string.
 */
package com.xd.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.XUtils;
import com.xd.framework.module.BaseDTO;

import java.util.HashMap;

/**
 * 支付发货
 */
public class XdPayDeliverDTO extends BaseDTO {
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("cp_expand")
    private String cp_expand;
    
    private HashMap<String, Object> deliverData = new HashMap<>();
    
    public String getCp_expand() {
        return cp_expand;
    }
    
    /**
     * Takes no argument and captures the map as JSON at call time. Params added afterwards are
     * missing until it is called again, and before the first call getCp_expand returns null.
     */
    public XdPayDeliverDTO setCp_expand() {
        this.cp_expand = XUtils.toJson(deliverData);
        return this;
    }
    
    public String getOrder_id() {
        return order_id;
    }
    
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
    
    /**
     * 创建一个发货请求信息
     */
    public static XdPayDeliverDTO create() {
        return new XdPayDeliverDTO();
    }
    
    /**
     * The private constructor leaves create() as the only way for other classes to get an
     * instance.
     */
    private XdPayDeliverDTO() {
    }
    
    /**
     * 添加一个支付透传参数
     */
    public void addDeliverParam(String key, Object object) {
        // A repeated key replaces the earlier value, as HashMap.put does.
        deliverData.put(key, object);
    }
}
