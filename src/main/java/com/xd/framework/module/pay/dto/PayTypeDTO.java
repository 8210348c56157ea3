/*
 * Payment request parameters. Each field is bound by @JsonProperty to a JSON key spelled like the
 * field, so renaming a Java field leaves the wire name unchanged, while editing an annotation
 * value changes it.
 */
package com.xd.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.BaseRoleDTO;

public class PayTypeDTO extends BaseRoleDTO {
    /**
     * Amount as a whole int. No unit or range is checked here, and it is 0 when never set.
     */
    @JsonProperty("money")
    private int money;
    @JsonProperty("productName")
    private String productName;
    /**
     * Read by OverseasPayTypeDTO.updateOverseasData and copied into its cp_trans_order_id.
     */
    @JsonProperty("cpTransOrder_id")
    private String cpTransOrder_id;
    @JsonProperty("cp_expand")
    private String cp_expand;
    @JsonProperty("currency")
    private String currency;
    
    public int getMoney() {
        return money;
    }
    
    public void setMoney(int money) {
        this.money = money;
    }
    
    public String getProductName() {
        return productName;
    }
    
    public void setProductName(String productName) {
        this.productName = productName;
    }
    
    public String getCpTransOrder_id() {
        return cpTransOrder_id;
    }
    
    public void setCpTransOrder_id(String cpTransOrder_id) {
        this.cpTransOrder_id = cpTransOrder_id;
    }
    
    public String getCp_expand() {
        return cp_expand;
    }
    
    public void setCp_expand(String cp_expand) {
        this.cp_expand = cp_expand;
    }
    
    public String getCurrency() {
        return currency;
    }
    
    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
