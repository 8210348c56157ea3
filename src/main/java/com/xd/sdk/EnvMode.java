/*
 * Runtime environments, each paired with a log level: release uses INFO and sand_box uses DEBUG.
 */
package com.xd.sdk;

import com.xd.log.LogLevel;

/**
 * 运行环境
 */
public enum EnvMode {

    RELEASE("release", LogLevel.INFO),
    SAND_BOX("sand_box", LogLevel.DEBUG),
    ;

    private String name;
    private LogLevel logLevel;

    EnvMode(String name, LogLevel logLevel) {
        this.name = name;
        this.logLevel = logLevel;
    }

    public String getName() {
        return name;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
