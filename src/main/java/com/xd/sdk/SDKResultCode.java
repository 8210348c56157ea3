/*
 * Lists SDK failure and status codes that implement IResultCode, each pairing an id with a
 * snake_case message key.
 */
package com.xd.sdk;

import com.xd.result.IResultCode;

public enum SDKResultCode implements IResultCode {
    /**
     * Ids are grouped by thousands per area: 1000 for init, 2000s for login and binding, 3000s for
     * payment and products, 4000 for share, 5000s for adverts, 6000 for sending a code and 7000s
     * for push topics.
     */
    INIT_FAIL(1000, "init_fail"),

    LOGIN_CANCEL(2000, "login_cancel"),
    LOGIN_FAIL(2001, "login_fail"),
    LOGIN_IDENTITY_FAIL(2002, "login_identity_fail"),
    BIND_FAIL(2003, "bind_fail"),

    PAY_FAIL(3000, "pay_fail"),
    PAYING(3001, "paying"),
    PAY_LIMIT(3002, "pay_limit"),
    NO_SKU(3003, "no_sku"),

    CANCEL_PAY(3004, "cancel_pay"),
    PAY_END(3005, "pay_end"),
    REQUEST_SKU_FAIL(3006, "request_sku_fail"),
    REPAIR_PAY_FAIL(3007, "repair_pay_fail"),

    SHARE_FAIL(4000, "share_fail"),

    SHOW_ADVERT_FAIL(5000, "show_advert_fail"),
    LOAD_ADVERT_FAIL(5001, "load_advert_fail"),

    SEND_CODE_FAIL(6000, "send_code_fail"),

    SUBSCRIBE_PUSH_TOPIC_FAIL(7000, "subscribe_push_topic_fail"),
    UNSUBSCRIBE_PUSH_TOPIC_FAIL(7001, "unsubscribe_push_topic_fail"),
    ;

    private int id;
    private String msg;

    SDKResultCode(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the snake_case key, for example "pay_limit" for id 3002.
     */
    public String getMessage() {
        return msg;
    }
}
