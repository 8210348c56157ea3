/*
 * Pairs each extra-data key with a numeric id and a string name; the ids run from 1 to 11 in
 * declaration order without gaps or repeats, and the last five form the log group.
 */
package com.xd.sdk;

public enum XdExtraType {

    UID(1, "uid"),
    SESSION(2, "session"),
    DEVICEID(3,"deviceid"),
    DEVICEMARK(4, "deviceMark"),
    DEVICEMARKTYPE(5, "deviceMarkType"),
    PHONE(6, "phone"),

    //log
    LOG_MARK(7, "log_mark"),
    LOG_AMOUNT(8, "log_amount"),
    LOG_EXTEND1(9, "log_extend1"),
    LOG_EXTEND2(10, "log_extend2"),
    LOG_EXTEND3(11, "log_extend3"),


    ;

    private int id;
    private String name;


    XdExtraType(int id, String name){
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
