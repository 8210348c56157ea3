/*
 * Kinds of device identifier, each with an id from 0 to 3 and a lowercase name; UNKNOWN is 0.
 */
package com.xd.android.phone;

/**
 * 设备标识类型
 */
public enum DeviceMarkType {

    UNKNOWN(0, "unknown"),
    IMEI(1, "imei"),
    OAID(2, "oaid"),
    XD(3, "xd"),
    ;

    private int id;
    private String name;

    DeviceMarkType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
