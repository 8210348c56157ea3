package com.norlaza.util;

import android.content.Context;

import com.xd.android.XAndroidManager;

/**
 * @Description Resource ID Class
 */
public class Res {

    /**
     * Despite the name, this is an instance field holding the current activity from
     * XAndroidManager.
     */
    private Context sContext = null;

    /**
     * 构造方法
     *
     * @param context 实例化对象
     */
    public Res(Context context) {
        // The context argument is ignored; lookups use whichever activity is current when the
        // object is built.
        sContext = XAndroidManager.getIns().getCurrActivity();
    }

    /**
     * 资源的ID
     *
     * @param name 资源名称
     * @return 资源ID
     */
    public int id(String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers should
        // check before using the ID. The same applies to every lookup below.
        return sContext.getResources().getIdentifier(name, "id", sContext.getPackageName());
    }

    /**
     * 资源的ID
     *
     * @param name 资源名称
     * @return 资源ID
     */
    public int color(String name) {
        return sContext.getResources().getIdentifier(name, "color", sContext.getPackageName());
    }

    /**
     * 资源的ID
     *
     * @param animName 资源名称
     * @return 资源ID
     */
    public int anim(String animName) {
        return sContext.getResources().getIdentifier(animName, "anim", sContext.getPackageName());
    }

    /**
     * 资源的ID
     *
     * @param name 资源名称
     * @return 资源ID
     */
    public int layout(String name) {
        return sContext.getResources().getIdentifier(name, "layout", sContext.getPackageName());
    }

    /**
     * 资源的ID
     *
     * @param name 资源名称
     * @return 资源ID
     */
    public int drawable(String name) {
        return sContext.getResources().getIdentifier(name, "drawable", sContext.getPackageName());
    }

    /**
     * 资源的ID
     *
     * @param name 资源名称
     * @return 资源ID
     */
    public int string(String name) {
        return sContext.getResources().getIdentifier(name, "string", sContext.getPackageName());
    }

    /**
     * 资源的ID
     *
     * @param name 资源名称
     * @return 资源ID
     */
    public int raw(String name) {
        return sContext.getResources().getIdentifier(name, "raw", sContext.getPackageName());
    }

    /**
     * 资源的ID
     *
     * @param name 资源名称
     * @return 资源ID
     */
    public int style(String name) {
        return sContext.getResources().getIdentifier(name, "style", sContext.getPackageName());
    }

}
