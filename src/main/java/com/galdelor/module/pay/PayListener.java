/*
 * Callback pair through which PayService reports a payment's success or failure.
 */
package com.galdelor.module.pay;

import com.xd.result.ErrorMsg;

public interface PayListener {
    void onSucceed();
    void onFail(ErrorMsg errorMsg);
}
