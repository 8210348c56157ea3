package com.xd.log;

/**日志打印基类*/
public interface ILogger {
    /**输入日志*/
    void log(LogLevel logLevel, String tag, String msg);
}
