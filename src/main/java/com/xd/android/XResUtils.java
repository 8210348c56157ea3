/*
 * Looks up layout, view and color resource ids by name, building a fresh Res on the given context
 * for each call.
 */
package com.xd.android;

import android.content.Context;

import com.norlaza.util.Res;

/**
 * 按名称获取资源ID
 */
public class XResUtils {

    public static int getLayoutID(String name, Context context) {
        return new Res(context).layout(name);
    }

    public static int getID(String name, Context context) {
        return new Res(context).id(name);
    }

    public static int getColorID(String name, Context context) {
        return new Res(context).color(name);
    }
}
