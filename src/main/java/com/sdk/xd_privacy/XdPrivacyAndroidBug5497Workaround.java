package com.sdk.xd_privacy;

import android.app.Activity;

import com.sdk.demo.AndroidBug5497Workaround;

/**
 * The xd_privacy module's name for the soft-keyboard resize workaround; the work is done by
 * {@link AndroidBug5497Workaround}.
 */
public class XdPrivacyAndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        AndroidBug5497Workaround.assistActivity(activity);
    }
}
