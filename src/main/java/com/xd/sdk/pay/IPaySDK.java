/*
 * SDK that starts a payment from SDKPayParams and reports the outcome through SDKPayListener.
 */
package com.xd.sdk.pay;

import com.xd.sdk.ISDK;

public interface IPaySDK extends ISDK {
    void pay(SDKPayParams params, SDKPayListener listener);
}
