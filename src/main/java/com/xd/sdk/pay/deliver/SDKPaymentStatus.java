/*
 * Payment states, each carrying an int code: UNKNOWN 0, PURCHASED 1, PENDING 2.
 */
package com.xd.sdk.pay.deliver;

public enum SDKPaymentStatus {
    UNKNOWN(0),
    PURCHASED(1),
    PENDING(2);

    private int id;

    private SDKPaymentStatus(int id) {
        this.id = id;
    }
}
