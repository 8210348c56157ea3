/*
 * SDK that confirms delivery of an SDKPayment and takes the listener that receives deliveries.
 */
package com.xd.sdk.pay.deliver;

import com.xd.sdk.ISDK;

public interface IDeliverSDK extends ISDK {
    void confirmDeliver(SDKPayment payment);

    void setDeliverListener(SDKDeliverListener listener);
}
