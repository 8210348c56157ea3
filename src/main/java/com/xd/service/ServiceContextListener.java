package com.xd.service;

import com.xd.XListener;

// 监听serviceContext
public interface ServiceContextListener extends XListener {

}
