/*
 * Loads a properties asset by delegating to XAndroidUtils.loadProperties with the given context
 * and asset name.
 */
package com.xd.properties;

import android.content.Context;

import com.xd.android.XAndroidUtils;

import java.util.Properties;

/**
 * 读取assets下的properties
 */
public class PropertiesUtils {

    /**
     * 文件不存在时返回null
     */
    public static Properties loadProperties(Context context, String assetName) {
        return XAndroidUtils.loadProperties(context, assetName);
    }
}
