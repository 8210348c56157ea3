/*
 * Sends each message to Android logcat at the matching priority, and any level other than DEBUG,
 * INFO or ERROR is not printed.
 */
package com.xd.log;

import android.util.Log;

public class DefaultLogger implements ILogger {
    @Override
    public void log(LogLevel logLevel, String tag, String msg) {
        if (logLevel == LogLevel.DEBUG) {
            Log.d(tag, msg);
        } else if (logLevel == LogLevel.INFO) {
            Log.i(tag, msg);
        } else if (logLevel == LogLevel.ERROR) {
            Log.e(tag, msg);
        }
    }
}
