package com.xd.framework;

import com.xd.XListener;

/**
 * 初始化监听
 */
public interface XdInitListener extends XListener {

}
