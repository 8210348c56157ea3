/*
 * Receives payments to deliver, and repair-pay requests whose result goes to an
 * SDKRepairPayListener.
 */
package com.xd.sdk.pay.deliver;

import com.xd.sdk.pay.SDKRepairPayListener;

public interface SDKDeliverListener {
    void deliver(SDKPayment payment);

    void repairPay(SDKPayment payment, SDKRepairPayListener listener);
}
