/*
 * Payment callback: onSucceed, onFail with an ErrorMsg, or needGetPaySign carrying
 * SDKPaySignParams.
 */
package com.xd.sdk.pay;

import com.xd.result.ErrorMsg;

public interface SDKPayListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);

    void needGetPaySign(SDKPaySignParams signParams);
}
