package com.xd.framework.module.login;

import com.xd.sdk.login.SDKDeleteListener;

/**
 * 删除回调
 *
 */
public interface XdDeleteListener extends SDKDeleteListener {
}
