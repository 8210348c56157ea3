/*
 * Network connection categories with ids 0 to 5 and lowercase names; UNKNOWN is 0, WIFI is 1, and
 * the cellular kinds follow.
 */
package com.xd.android.phone;

/**
 * 网络类型
 */
public enum NetworkType {

    UNKNOWN(0, "unknown"),
    NETWORK_WIFI(1, "wifi"),
    NETWORK_2G(2, "2g"),
    NETWORK_3G(3, "3g"),
    NETWORK_4G(4, "4g"),
    NETWORK_WWAN(5, "wwan"),
    ;

    private int id;
    private String name;

    NetworkType(int id, String name) {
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
