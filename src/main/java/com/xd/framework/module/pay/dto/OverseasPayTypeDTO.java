/*
 * Payment request that adds an amount and an order id under snake_case JSON keys to the inherited
 * PayTypeDTO fields. updateOverseasData fills both from another PayTypeDTO.
 */
package com.xd.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OverseasPayTypeDTO extends PayTypeDTO {
    
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("cp_trans_order_id")
    private String cp_trans_order_id;
    
    public int getAmount() {
        return amount;
    }
    
    public void setAmount(int amount) {
        this.amount = amount;
    }
    
    public String getCp_trans_order_id() {
        return cp_trans_order_id;
    }
    
    public void setCp_trans_order_id(String cp_trans_order_id) {
        this.cp_trans_order_id = cp_trans_order_id;
    }
    
    /**
     * Copies only money into amount and cpTransOrder_id into cp_trans_order_id. productName,
     * currency and the other fields of this object stay as they were, and later changes to baseDTO
     * do not reach this object.
     */
    public void updateOverseasData(PayTypeDTO baseDTO) {
        this.amount = baseDTO.getMoney();
        this.cp_trans_order_id = baseDTO.getCpTransOrder_id();
    }
}
