package com.xd.service;

/**
 * 封装服务类型接口
 */
public interface IServiceType {
    //获取serviceID
    int getId();

    //获取service指定名称
    String getName();
}
