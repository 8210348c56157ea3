/*
 * Enumerates account kinds, each with a numeric id, a lowercase name and an SDKType. Every
 * constant here passes null for the SDKType, so getSDKType returns null for each of them.
 */
package com.xd.sdk;

public enum AccountType {
    /**
     * Ids run from -1 for NONE up to 12 in declaration order, so getId is always ordinal() minus
     * one.
     */
    NONE(-1, "none", null),
    DEFAULT(0, "default", null),
    USERNAME(1, "username", null),
    PHONE(2, "phone", null),
    SESSION(3, "session", null),
    GUEST(4, "guest", null),
    EMAIL(5, "email", null),
    GOOGLE(6, "google", null),
    FACEBOOK(7, "facebook", null),
    TWITTER(8, "twitter", null),
    QQ(9, "qq", null),
    WECHAT(10, "wechat", null),
    GALDELOR(11, "galdelor", null),
    TAPTAP(12, "taptap", null),
    ;

    private int id;
    private String name;
    private SDKType sdkType;

    private AccountType(int id, String name, SDKType sdkType) {
        this.id = id;
        this.name = name;
        this.sdkType = sdkType;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public SDKType getSDKType() {
        return this.sdkType;
    }
}
