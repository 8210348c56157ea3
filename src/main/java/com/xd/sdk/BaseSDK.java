/*
 * Gives concrete SDK adapters shared setup, teardown and settings storage, with empty defaults for
 * the lifecycle and ISDK callbacks. init copies the function list from the SDKType and calls the
 * subclass's subInit, which must later call initSucceed or initFail to reach the stored listener.
 * Settings arrive as XParam entries through addExtra and are read back by key or by DataType.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XParam;
import com.xd.android.ILifeCycle;
import com.xd.android.XAndroidManager;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseSDK implements ISDK, ILifeCycle {

    /**
     * Set by init and read only by initSucceed and initFail.
     */
    private SDKInitListener sdkInitListener;
    private boolean inited;
    private SDKType type;

    private HashMap<String, XParam> extraMap;

    private List<SDKFunctionType> functionTypes;

    public long startTime;
    public long endTime;

    public BaseSDK(SDKType type) {
        this.extraMap = new HashMap<String, XParam>();
        this.type = type;

    }

    public SDKType getType() {
        return type;
    }

    public List<SDKFunctionType> getFunctionTypes() {
        return functionTypes;
    }

    /**
     * Needs init to have run first, because only init sets the list this reads.
     */
    public boolean hasFunctionType(SDKFunctionType type) {
        List<SDKFunctionType> functionTypes = getFunctionTypes();
        return functionTypes.contains(type);
    }

    public void init(SDKInitListener listener) {
        // A second init after success reports success at once; it neither replaces the stored
        // listener nor reruns subInit.
        if (inited) {
            listener.onSucceed();
            return;
        }
        this.sdkInitListener = listener;
        // A new ArrayList is made, so later changes to this SDK's list do not touch the collection
        // SDKType returned.
        this.functionTypes = new ArrayList<>(type.getFunctionTypes());
        subInit();
    }

    public void destroy() {
        // subDestroy runs first, while the type, the function list and the extras are still
        // available to it.
        subDestroy();
        this.type = null;
        this.functionTypes.clear();
        this.functionTypes = null;
        this.sdkInitListener = null;
        this.inited = false;
        this.extraMap.clear();
        this.extraMap = null;
    }

    @Override
    public void addExtra(XParam param) {
        extraMap.put(param.getKey(), param);
    }

    protected abstract void subInit();

    protected abstract void subDestroy();

    protected void initSucceed() {
        // Marks the SDK ready before notifying, so the listener already sees it as initialized and
        // any later init returns at once.
        inited = true;
        sdkInitListener.onSucceed();
    }

    protected void initFail(ErrorMsg errorMsg) {
        // Leaving inited false lets a later init call run subInit again.
        inited = false;
        sdkInitListener.onFail(errorMsg);
    }

    protected boolean hasExtra(String key) {
        return extraMap.containsKey(key);
    }

    protected XParam getExtra(String key) {
        return extraMap.get(key);
    }

    protected String getExtraValue(DataType dataType) {
        try {
            if (extraMap == null) {
                log("getExtraValue extraMap is null!");
                return null;
            }
            // A missing key makes get return null, and the exception this causes is caught, so the
            // caller gets null instead of an error. A value that is present is turned into text
            // with toString.
            return extraMap.get(dataType.getKey()).getValue().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected Object getObjectExtra(DataType dataType) {
        try {
            if (extraMap == null) {
                log("getObjectExtra extraMap is null!");
                return null;
            }
            // Same lookup as getExtraValue, but it returns the raw value without calling toString.
            return extraMap.get(dataType.getKey()).getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    protected EnvMode getEnvMode() {
        // Unlike the two methods above, this catches nothing: a missing ENV_MODE entry, or a value
        // whose text is not an EnvMode constant name, throws.
        return EnvMode.valueOf(getExtra(DataType.ENV_MODE.getKey()).getValue().toString());
    }

    protected void log(String msg) {
        // The tag is the type's name followed by "SDK".
        XLog.d(getType().getName() + "SDK", msg);
    }

    protected Activity getActivity() {
        // Looks up the activity held by XAndroidManager on each call instead of storing one.
        return XAndroidManager.getIns().getCurrActivity();
    }

    @Override
    public String getChannelId() {
        // Subclasses override this and getSdkChannelId to report their ids; the base returns empty
        // strings.
        return "";
    }

    @Override
    public String getSdkChannelId() {
        return "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void changeLanguage(LanguageType type) {

    }

    @Override
    public void uploadData(AnalysisData data) {
    }

    @Override
    public void behaviorLog(BehaviorData data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void onBackPressed() {
    }

    @Override
    public void openUserCenter() {
    }

    @Override
    public void openExchange() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void exitGame() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
