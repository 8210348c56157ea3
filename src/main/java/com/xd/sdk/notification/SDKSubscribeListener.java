/*
 * Reports the outcome of a topic subscribe or unsubscribe: onSucceed, or onFail with an ErrorMsg.
 */
package com.xd.sdk.notification;

import com.xd.result.ErrorMsg;

public interface SDKSubscribeListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
