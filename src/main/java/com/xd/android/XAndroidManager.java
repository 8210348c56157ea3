/*
 * Singleton holding the app context, the current activity and an overseas flag, plus an
 * AndroidExecutor used by execute. destroy clears the context and activity but keeps the flag and
 * executor, so those getters return null until set again.
 */
package com.xd.android;

import android.app.Activity;
import android.content.Context;

/**
 * 安卓环境管理
 */
public class XAndroidManager {

    private static XAndroidManager ins;

    private final AndroidExecutor executor = new AndroidExecutor();
    private Activity currActivity;
    private Context context;
    /**
     * Defaults to false until setIsOverseasSdk is called.
     */
    private boolean isOverseasSdk;

    private XAndroidManager() {
    }

    public static XAndroidManager getIns() {
        if (ins == null) {
            ins = new XAndroidManager();
        }
        return ins;
    }

    /**
     * 在主线程执行
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Activity getCurrActivity() {
        return currActivity;
    }

    public void setCurrActivity(Activity currActivity) {
        this.currActivity = currActivity;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isOverseasSdk() {
        return isOverseasSdk;
    }

    public void setIsOverseasSdk(boolean isOverseasSdk) {
        this.isOverseasSdk = isOverseasSdk;
    }

    public void destroy() {
        currActivity = null;
        context = null;
    }
}
