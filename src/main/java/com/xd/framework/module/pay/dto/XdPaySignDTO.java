/*
 * Sign request built the same way: call create(), call addSignParam for each value, then call
 * setCpExpand to store the map as a JSON string under the key cpExpand.
 */
package com.xd.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.XUtils;
import com.xd.framework.module.BaseDTO;

import java.util.HashMap;

public class XdPaySignDTO extends BaseDTO {
    @JsonProperty("cpExpand")
    private String cpExpand;
    private HashMap<String, Object> signData = new HashMap<>();
    
    public String getCpExpand() {
        return cpExpand;
    }
    
    /**
     * Must come after the last addSignParam call. Until it is first called, getCpExpand returns
     * null.
     */
    public XdPaySignDTO setCpExpand() {
        this.cpExpand = XUtils.toJson(signData);
        return this;
    }
    
    /**
     * 创建一个签名请求信息
     */
    public static XdPaySignDTO create() {
        return new XdPaySignDTO();
    }
    
    private XdPaySignDTO() {
    }
    
    /**
     * 添加一个签名参数
     */
    public void addSignParam(String key, Object object) {
        signData.put(key, object);
    }
}
