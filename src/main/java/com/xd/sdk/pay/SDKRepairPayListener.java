/*
 * Outcome callback for a repair-pay request: onSucceed, or onFail with an ErrorMsg.
 */
package com.xd.sdk.pay;

import com.xd.result.ErrorMsg;

public interface SDKRepairPayListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
