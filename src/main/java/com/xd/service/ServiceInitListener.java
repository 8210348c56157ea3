package com.xd.service;

import com.xd.XListener;

// service初始化回调
interface ServiceInitListener extends XListener {
}
