/*
 * Singleton wrapper over one private SharedPreferences file and its editor.
 */
package com.norlaza.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SharePerencesUtil {
    private static SharePerencesUtil instance;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public static SharePerencesUtil getInstance() {
        if (instance == null) {
            instance = new SharePerencesUtil();
        }
        return instance;
    }

    /**
     * Must be called before any save or load, since sp and editor stay null until then.
     */
    public void init(Context ct, String name) {
        sp = ct.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void save(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before save returns.
        editor.commit();
    }

    public void save(String key, Set<String> data) {
        editor.putStringSet(key, data);
        editor.commit();
    }

    public Set<String> loadStringSet(String key) {
        // Returns a copy in a LinkedHashSet, so callers can change it without touching the stored
        // set. The copy is empty when the key is missing.
        Set<String> tempSet = sp.getStringSet(key, new LinkedHashSet<String>());
        HashSet<String> mSet = new LinkedHashSet<String>();
        mSet.addAll(tempSet);
        return mSet;
    }

    public String loadString(String key) {
        // A missing key gives "", which callers such as PhoneInfo treat as unset.
        return sp.getString(key, "");
    }

    public void SaveParams() {
        editor.commit();
    }
}
