/*
 * Builds resources or a base context whose font scale is forced to a given value, by calling
 * createConfigurationContext on a copy of the current configuration.
 */
package com.sdk.xd_privacy.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the text size of an activity fixed at the given font scale, whatever the system font size setting.
 */
public class DisplayUtil {

    public static Resources getResources(Context context, Resources resources, float fontScale) {
        Configuration config = resources.getConfiguration();
        // When the scale already matches, the original resources are returned and no context is
        // created; otherwise a copy is changed so the shared configuration stays untouched.
        if (config.fontScale != fontScale) {
            Configuration newConfig = new Configuration(config);
            newConfig.fontScale = fontScale;
            return context.createConfigurationContext(newConfig).getResources();
        }
        return resources;
    }

    public static Context attachBaseContext(Context context, float fontScale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = fontScale;
        return context.createConfigurationContext(config);
    }

    public static void recreate(Activity activity) {
        activity.recreate();
    }
}
