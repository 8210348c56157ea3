/*
 * Callback for an operation that ends either in success or in failure carrying an ErrorMsg.
 */
package com.xd;

import com.xd.result.ErrorMsg;

/**
 * 通用结果监听
 */
public interface XListener {

    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
