/*
 * Log severities ordered by their level number, from DEBUG at 1 to ERROR at 3.
 */
package com.xd.log;

/**
 * 日志级别，level越大越重要
 */
public enum LogLevel {

    DEBUG(1),
    INFO(2),
    ERROR(3),
    ;

    private int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
