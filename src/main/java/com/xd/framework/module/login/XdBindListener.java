package com.xd.framework.module.login;

import com.xd.sdk.login.SDKBindListener;

/**
 * 绑定账号接口
 *
 */
public interface XdBindListener extends SDKBindListener {
}
