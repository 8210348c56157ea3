/*
 * Repair-order request built like the sign request: call create(), call addRepairPayParam for each
 * value, then call setCpExpand to store the map's JSON under cpExpand.
 */
package com.xd.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.XUtils;
import com.xd.framework.module.BaseDTO;

import java.util.HashMap;

public class XdRepairPayDTO extends BaseDTO {
    @JsonProperty("cpExpand")
    private String cpExpand;
    private HashMap<String, Object> repairPayData = new HashMap<>();
    
    public String getCpExpand() {
        return cpExpand;
    }
    
    /**
     * Rebuilds cpExpand from the whole map on every call, so a second call after more adds
     * includes every param added so far.
     */
    public XdRepairPayDTO setCpExpand() {
        this.cpExpand = XUtils.toJson(repairPayData);
        return this;
    }
    
    /**
     * 创建一个补单请求信息
     */
    public static XdRepairPayDTO create() {
        return new XdRepairPayDTO();
    }
    
    private XdRepairPayDTO() {
    }
    
    /**
     * 添加一个补单透传参数
     */
    public void addRepairPayParam(String key, Object object) {
        repairPayData.put(key, object);
    }
}
