/*
 * Builds protocol page URLs by reading the base address from the galdelor.properties asset and
 * appending appid, channelid and deviceid from XdData.
 */
package com.xd;

import com.xd.android.XAndroidManager;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.properties.PropertiesUtils;

/**
 * 协议页面地址，页面地址配置在assets/galdelor.properties
 */
public enum XUrlKey {

    PROTOCOL_URL("protocolUrl"),
    PRIVATE_URL("privateUrl"),
    ;

    private String propertyKey;

    XUrlKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public String getUrl() {
        XdData data = XdManager.get().getXdData();
        String page = PropertiesUtils.loadProperties(XAndroidManager.getIns().getContext(), "galdelor.properties").getProperty(propertyKey);
        // Values are inserted as plain text, without URL encoding.
        return XUtils.format("{0}?appid={1}&channelid={2}&deviceid={3}", page, data.getAppId(), data.getChannelId(), data.getDeviceId());
    }
}
