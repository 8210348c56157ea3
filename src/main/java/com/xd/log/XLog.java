/*
 * Static logging front that sends each message to every registered ILogger once it passes a global
 * minimum level. init registers DefaultLogger plus any loggers named in a string resource. Until
 * init or addLogger runs, the set is empty and messages go nowhere. The level starts at DEBUG and
 * can be changed at any time with setLogLevel.
 */
package com.xd.log;

import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;

import java.util.HashSet;
import java.util.Set;

public class XLog {

    private static final Set<ILogger> loggerSet = new HashSet<>();
    private static boolean inited = false;
    private static LogLevel logLevel = LogLevel.DEBUG;

    public static void init() {
        if (inited) {
            return;
        }
        inited = true;
        loggerSet.add(new DefaultLogger());
        // Reads a comma-separated list from a string resource of the current activity, and only an
        // entry that is exactly FILE is recognised, so spaces around it prevent a match.
        String types = XAndroidUtils.getStringsValue(XAndroidManager.getIns().getCurrActivity(), "gg_logger_types");
        if (XUtils.isEmpty(types)) {
            return;
        }
        String[] typeList = types.split(",");
        for (String type : typeList) {
            if (type.equals("FILE")) {
                loggerSet.add(new FileLogger());
            }
        }
    }

    public static void addLogger(ILogger logger) {
        loggerSet.add(logger);
    }

    public static void setLogLevel(LogLevel logLevel) {
        XLog.logLevel = logLevel;
    }

    public static void d(String tag, String msg) {
        // A message passes when the number of its own level is at least that of the configured
        // level.
        if (LogLevel.DEBUG.getLevel() >= logLevel.getLevel()) {
            log(LogLevel.DEBUG, tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LogLevel.INFO.getLevel() >= logLevel.getLevel()) {
            log(LogLevel.INFO, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LogLevel.ERROR.getLevel() >= logLevel.getLevel()) {
            log(LogLevel.ERROR, tag, msg);
        }
    }

    private static void log(LogLevel logLevel, String tag, String msg) {
        for (ILogger logger : loggerSet) {
            logger.log(logLevel, tag, msg);
        }
    }
}
