/*
 * Framework service kinds exposed through IServiceType, numbered 1 to 5 with the lowercase names
 * sdk, login, pay, advert and notification.
 */
package com.xd.framework.module;

import com.xd.service.IServiceType;

/**
 * 框架服务类型
 */
public enum XdServiceType implements IServiceType {

    SDK(1, "sdk"),
    LOGIN(2, "login"),
    PAY(3, "pay"),
    ADVERT(4, "advert"),
    NOTIFICATION(5, "notification"),
    ;

    private int id;
    private String name;

    XdServiceType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
