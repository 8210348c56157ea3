/*
 * Lists the galdelor services the xd service framework can address, each pairing a numeric id from
 * 0 to 4 with the service name returned through the IServiceType getters.
 */
package com.galdelor.core.service;

import com.xd.service.IServiceType;

/**
 * galdelor 服务类型
 */
public enum GameSDKServiceType implements IServiceType {
    GAME(0, "GameSDKService"),
    FLOAT(1, "FloatService"),
    VIEW(2, "ViewService"),
    LOGIN(3, "LoginService"),
    PAY(4, "PayService"),
    ;

    private int id;
    private String name;

    GameSDKServiceType(int id, String name) {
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
