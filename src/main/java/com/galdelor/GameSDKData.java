/*
 * Holds the SDK's configuration: app id, environment mode name, base URI, real-name flag, log
 * level and the activation payload. Most setters return this, so values can be set in one chain.
 * The package-private constructor supplies the defaults, and updateByStrings lets Android string
 * resources override the log level and base URI as the last step.
 */
package com.galdelor;

import android.app.Activity;

import com.xd.android.XAndroidUtils;
import com.xd.log.LogLevel;
import com.xd.sdk.EnvMode;

public final class GameSDKData {
    private String mode;
    private String baseUri;
    private String appId;
    private boolean needVerifyRealName;

    private LogLevel logLevel;
    private String initData;// 初始化数据

    GameSDKData() {
        super();
        appId = "";
        mode = EnvMode.RELEASE.getName();
        baseUri = "";

        needVerifyRealName = false;
        logLevel = LogLevel.DEBUG;

        initData = "";
    }

    public String getAppId() {
        return appId;
    }

    public GameSDKData setAppId(final String appId) {
        this.appId = appId;
        return this;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Also sets the log level from the mode, so a setLogLevel call made before setMode is
     * overwritten. Call setLogLevel afterwards to keep a custom level.
     */
    public GameSDKData setMode(final EnvMode mode) {
        this.mode = mode.getName();
        setLogLevel(mode.getLogLevel());
        return this;
    }

    public String getBaseUri() {
        return this.baseUri;
    }

    public GameSDKData setBaseUri(final String baseUri) {
        this.baseUri = baseUri;
        return this;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public GameSDKData setLogLevel(final LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public boolean isNeedVerifyRealName() {
        return needVerifyRealName;
    }

    public GameSDKData setNeedVerifyRealName(final boolean needVerifyRealName) {
        this.needVerifyRealName = needVerifyRealName;
        return this;
    }

    public String getInitData() {
        return initData;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot end a builder chain.
     */
    public void setInitData(String initData) {
        this.initData = initData;
    }

    /**
     * An empty resource value leaves the current field untouched. A non-empty log level must match
     * a LogLevel constant name exactly, because Enum.valueOf throws IllegalArgumentException
     * otherwise.
     */
    GameSDKData updateByStrings(final Activity activity) {
        final String logLevelStr = XAndroidUtils.getStringsValue(activity,"galdelor_log_level");
        if(!logLevelStr.isEmpty()) {
            setLogLevel(LogLevel.valueOf(logLevelStr));
        }

        final String baseUriStr = XAndroidUtils.getStringsValue(activity,"galdelor_base_uri");
        if(!baseUriStr.isEmpty()) {
            this.baseUri = baseUriStr;
        }

        return this;
    }
}
