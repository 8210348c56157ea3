/*
 * Provides the OAID identifier inside the BaseSDK lifecycle, where subInit takes the current
 * activity and starts initOaid. A value cached in private SharedPreferences is used when present;
 * otherwise MdidSdkHelper is asked and its listener stores the result. Each path ends in goon,
 * which reports initSucceed only once. A 400 ms fallback also calls goon, so init completes even
 * if the listener never fires.
 */
package com.sdk.oaid1025;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.SDKType;

public class XOaid1025SDK extends BaseSDK {
    public XOaid1025SDK(SDKType sdkType) {
        super(sdkType);
    }

    @Override
    protected void subInit() {
        // activity must be set before initOaid, because getOaid and setOaid open preferences
        // through it.
        activity = XAndroidManager.getIns().getCurrActivity();
        initOaid();
    }

    Activity activity;
    private boolean isCertInit = false;

    private void initOaid() {
        log("initOaid start!");
        String oaid = getOaid();
        log("oaid:" + oaid);
        // On API 26 and below the lookup is skipped, and even a cached value is not handed to
        // XAndroidUtils.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){
            log("Build.VERSION.SDK_INT <= Build.VERSION_CODES.O, skip initOaid");
            goon();
        } else {
            if(XUtils.isNotEmpty(oaid)){
                log("oaid isNotEmpty!");
                XAndroidUtils.setOaid(oaid);
                goon();
            } else {
                log("initOaid!");
                IIdentifierListener listener = new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                        log("initOaid OnSupport:" + isSupport);
                        if (_supplier != null && _supplier.isSupported()) {
                            String oaid = _supplier.getOAID();
                            setOaid(oaid);
                            XAndroidUtils.setOaid(oaid);
                            log("initOaid oaid:" + oaid);
                        }
                        goon();
                    }
                };
                MdidSdkHelper.InitSdk(activity, true, listener);
            }
        }

        // After 400 ms goon runs regardless, and the initReported guard turns whichever call comes
        // second into a no-op.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                goon();
            }
        }, 400);
    }

    private boolean initReported = false;

    private void goon(){
        if (initReported) return;
        initReported = true;
        initSucceed();
    }

    public void setOaid(String oaid){
        SharedPreferences prefs = activity.getSharedPreferences(
                "yx_m_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("oaid", oaid);
        // commit writes synchronously, so the value is stored before the listener calls goon.
        editor.commit();
    }

    public String getOaid(){
        SharedPreferences prefs = activity.getSharedPreferences(
                "yx_m_prefs", Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored, which initOaid treats as no cached
        // value.
        return prefs.getString("oaid", "");
    }

    @Override
    protected void subDestroy() {

    }
}
