/*
 * Success-or-failure callback in the pay package, with the failure carrying an ErrorMsg.
 */
package com.xd.sdk.pay;

import com.xd.result.ErrorMsg;

public interface SDKDeliverListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
