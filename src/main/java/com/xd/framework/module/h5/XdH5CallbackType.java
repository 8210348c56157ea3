/*
 * Message types sent back to H5; getName returns the constant name exactly as spelled.
 */
package com.xd.framework.module.h5;

/**
 * 回调给H5的消息类型
 */
public enum XdH5CallbackType {

    INITSUCCEECD,
    LOGINSUCCEECD,
    LOGINFAIL,
    PAYEND,
    SHOWADSUCCESS,
    ;

    public String getName() {
        return name();
    }
}
