/*
 * Order check response; getResult() is true only when the "result" field equals 1, and money is
 * returned as read.
 */
package com.galdelor.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckOrderResultDTO {

    // 充值是否成功
    @JsonProperty("result")
    private int result;

    public boolean getResult() {
        return result == 1;
    }

    @JsonProperty("money")
    private int money;

    public int getMoney() {
        return money;
    }

}
