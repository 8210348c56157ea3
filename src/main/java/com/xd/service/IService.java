package com.xd.service;

/**
 * 公共服务的封装接口
 */
public interface IService {
    // 获取当前service类型
    IServiceType getType();
}
