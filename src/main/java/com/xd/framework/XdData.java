/*
 * Holds the runtime configuration: app id and key, login and pay addresses, channel ids, device
 * id, environment mode and a few flags. The constructor and destroy reset every field to an empty
 * string and the mode to RELEASE. updateByProperties then overlays values read from
 * xdConfig.properties, and the public setters let callers fill in device and channel data
 * afterwards. getChannelId chooses between the configured channel id and the one supplied at
 * runtime, and setSdkChannelId checks the blacklist loaded from the properties, so the properties
 * must be loaded first for that filter to apply.
 */
package com.xd.framework;

import android.app.Activity;

import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.log.XLog;
import com.xd.properties.PropertiesUtils;
import com.xd.sdk.EnvMode;

import java.util.Properties;

public class XdData {
    // SDK版本
    private String sdkVersion;
    // 设备Id
    private String deviceId;
    // 渠道id
    private String channelId;
    // sdk渠道id
    private String sdkChannelId;
    // 是否使用sdk的渠道id
    private String useSdkChannelId;
    // sdk渠道id黑名单,多个用逗号隔开
    private String sdkChannelIdBlacklist;

    // 运行环境模式
    private EnvMode envMode;
    // 拥有一个appId和appKey
    private String appId;
    private String appKey;
    // 登录地址
    private String loginUri;
    // 充值地址
    private String payUri;
    // sdkId
    private String sdkId;

    /**
     * Flag text, not a boolean; getIgnoreSdkPayResult treats only the exact string "true" as set.
     */
    private String ignoreSdkPayResult;

    // 初始化附加数据
    private String initData;

    /**
     * Package-private, so only framework code creates instances; delegating to destroy gives a new
     * object the same empty defaults as a reset one.
     */
    XdData() {
        destroy();
    }

    void destroy() {
        sdkVersion = "";
        // Assigned directly rather than through setEnvMode, so the XLog level chosen by an earlier
        // setEnvMode is left as it was.
        envMode = EnvMode.RELEASE;
        appId = "";
        appKey = "";
        loginUri = "";
        payUri = "";
        channelId = "";
        sdkChannelId = "";
        useSdkChannelId = "";
        ignoreSdkPayResult = "";
        deviceId = "";
        sdkId = "";
        sdkChannelIdBlacklist = "";
        initData = "";
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public EnvMode getEnvMode() {
        return envMode;
    }

    public String getLoginUri() {
        return loginUri;
    }

    public String getPayUri() {
        return payUri;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        // Only the exact value "true" enables the runtime channel id; "TRUE", "1" or an unset flag
        // fall through to channelId. Example: with the flag "true" and sdkChannelId "88" this
        // returns "88"; with sdkChannelId "" it logs and returns channelId.
        if ("true".equals(useSdkChannelId)) {
            if (!XUtils.isEmpty(sdkChannelId)) {
                XLog.d("XdData", "useSdkChannelId:" + sdkChannelId);
                return sdkChannelId;
            } else {
                XLog.d("XdData", "sdkChannelId isEmpty use channelId:" + channelId);
            }
        }
        return channelId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public String getInitData() {
        return initData;
    }

    void setEnvMode(EnvMode envMode) {
        this.envMode = envMode;
        // Changing the mode also pushes that mode's log level into XLog, so logging verbosity
        // follows the environment.
        XLog.setLogLevel(envMode.getLogLevel());
    }

    public void setChannelId(String channelId) {
        // Empty input is ignored, so the value read from channel_id survives a caller that cannot
        // supply a channel.
        if (XUtils.isNotEmpty(channelId)) {
            this.channelId = channelId;
        }
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSdkChannelId() {
        return this.sdkChannelId;
    }

    public void setSdkChannelId(String sdkChannelId) {
        if (XUtils.isEmpty(sdkChannelId)) {
            XLog.d("XdData", "setSdkChannelId is Empty!!!! skip:" + sdkChannelId);
            return;
        }
        // The blacklist is split on commas and each entry is compared with equals against the new
        // id. With the blacklist "100,200", the input "200" returns early and the previous
        // sdkChannelId stays. The blacklist is empty until updateByProperties reads
        // sdk_channel_id_blacklist, so earlier calls are not filtered.
        if (!XUtils.isEmpty(sdkChannelIdBlacklist)) {
            String[] sdkChannelIdBlacklistArr = sdkChannelIdBlacklist.split(",");
            for (String channelId : sdkChannelIdBlacklistArr) {
                if (sdkChannelId.equals(channelId)) {
                    XLog.d("XdData", "skip sdkChannelIdBlacklist:" + sdkChannelId);
                    return;
                }
            }
        }
        if (XUtils.isNotEmpty(sdkChannelId)) {
            XLog.d("XdData", "setSdkChannelId:" + sdkChannelId);
            this.sdkChannelId = sdkChannelId;
        }
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public boolean getIgnoreSdkPayResult() {
        return "true".equals(ignoreSdkPayResult);
    }

    public void setInitData(String initData) {
        this.initData = initData;
    }

    /**
     * Unlike updateByProperties, this assigns all three values unconditionally, so empty arguments
     * replace existing ones.
     */
    void updateData(String appId, String loginUri, String payUri) {
        this.appId = appId;
        this.loginUri = loginUri;
        this.payUri = payUri;
    }

    void updateByProperties() {
        // Set before the properties are read, so the version is "v1" even when the file is missing
        // and the method returns early.
        sdkVersion = "v1";

        Activity activity = XAndroidManager.getIns().getCurrActivity();
        Properties properties = PropertiesUtils.loadProperties(activity, "xdConfig.properties");
        // Without the file, an error dialog is shown on the current activity and every other field
        // keeps its previous value; the overseas flag in XAndroidManager is not touched either.
        if (properties == null) {
            XAndroidUtils.showErrorDialog(activity, "缺乏xdConfig配置!");
            return;
        }

        String envModeStr = properties.getProperty("env_mode");
        if (XUtils.isNotEmpty(envModeStr)) {
            // valueOf needs the exact constant name, such as RELEASE or SAND_BOX; any other
            // non-empty text throws IllegalArgumentException out of this method.
            EnvMode envMode = EnvMode.valueOf(envModeStr);
            setEnvMode(envMode);
        }

        String loginUri = properties.getProperty("login_uri");
        if (XUtils.isNotEmpty(loginUri)) {
            this.loginUri = loginUri;
        }

        String payUri = properties.getProperty("pay_uri");
        if (XUtils.isNotEmpty(payUri)) {
            this.payUri = payUri;
        }

        String appId = properties.getProperty("app_id");
        if (XUtils.isNotEmpty(appId)) {
            this.appId = appId;
        }

        String gameKey = properties.getProperty("game_key");
        // The game_key property fills appKey; like the other keys, it only overrides when
        // non-empty, so a missing key keeps the earlier value.
        if (XUtils.isNotEmpty(gameKey)) {
            this.appKey = gameKey;
        }

        String channelId = properties.getProperty("channel_id");
        if (XUtils.isNotEmpty(channelId)) {
            this.channelId = channelId;
        }

        String useSdkChannelId = properties.getProperty("use_sdk_channel_id");
        if (XUtils.isNotEmpty(useSdkChannelId)) {
            this.useSdkChannelId = useSdkChannelId;
        }

        String sdkChannelIdBlacklist = properties.getProperty("sdk_channel_id_blacklist");
        if (XUtils.isNotEmpty(sdkChannelIdBlacklist)) {
            this.sdkChannelIdBlacklist = sdkChannelIdBlacklist;
        }

        String ignoreSdkPayResult = properties.getProperty("ignore_sdk_pay_result");
        if (XUtils.isNotEmpty(ignoreSdkPayResult)) {
            this.ignoreSdkPayResult = ignoreSdkPayResult;
        }

        String sdkId = properties.getProperty("sdkId");
        if (XUtils.isNotEmpty(sdkId)) {
            this.sdkId = sdkId;
        }

        String isOverseasSdk = properties.getProperty("isOverseasSdk");
        // Anything other than exactly "true", including an absent key, sets the overseas flag to
        // false.
        if ("true".equals(isOverseasSdk)) {
            XLog.d("XdData", "isOverseasSdk true!");
            XAndroidManager.getIns().setIsOverseasSdk(true);
        } else {
            XLog.d("XdData", "isOverseasSdk false!");
            XAndroidManager.getIns().setIsOverseasSdk(false);
        }
        // Logs the raw property values read in this call, not the fields, so an absent key shows
        // as null; for gameKey, only whether it was set is logged.
        if(envMode== EnvMode.SAND_BOX) {
            XLog.d("XdData", "envMode:" + envModeStr);
            XLog.d("XdData", "loginUri:" + loginUri);
            XLog.d("XdData", "payUri:" + payUri);
            XLog.d("XdData", "appId:" + appId);
            // 不输出密钥本身
            XLog.d("XdData", "gameKey set:" + XUtils.isNotEmpty(gameKey));
            XLog.d("XdData", "channelId:" + channelId);
            XLog.d("XdData", "sdkId:" + sdkId);
        }
    }
}
