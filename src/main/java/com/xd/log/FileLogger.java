/*
 * An ILogger whose log method does nothing with the message it receives.
 */
package com.xd.log;

public class FileLogger implements ILogger{
    @Override
    public void log(LogLevel logLevel, String tag, String msg) {

    }
}
