/*
 * Singleton string store on private SharedPreferences named xd_pre_store, opened from
 * XAndroidManager's context; init must follow setting that context and precede any access, and
 * after destroy calls fail until init runs again.
 */
package com.xd.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class PreStore {

    private static final String PREFS_NAME = "xd_pre_store";
    private static PreStore ins;

    private SharedPreferences sp;

    private PreStore() {
    }

    public static PreStore getIns() {
        if (ins == null) {
            ins = new PreStore();
        }
        return ins;
    }

    public void init() {
        sp = XAndroidManager.getIns().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void destroy() {
        sp = null;
    }

    public void saveValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }
}
