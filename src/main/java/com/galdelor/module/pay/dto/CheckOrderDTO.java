/*
 * Request body for an order check: the order id under the JSON key "orderid" plus role fields from
 * BaseRoleDTO; the private constructor leaves create(orderId) as the only way to build one.
 */
package com.galdelor.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.BaseRoleDTO;

public class CheckOrderDTO extends BaseRoleDTO {

    private CheckOrderDTO() {}

    public static CheckOrderDTO create(String orderId) {
        CheckOrderDTO checkOrderDTO = new CheckOrderDTO();
        checkOrderDTO.orderid = orderId;
        return checkOrderDTO;
    }

    @JsonProperty("orderid")
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
