/*
 * Entry screen that checks a stored consent flag before asking for runtime permissions and then
 * closing itself. onCreate reads the flag from SharedPreferences. If the flag is unset it shows
 * PrivacyPolicyDialog, whose agree button stores the flag and continues, and whose cancel button
 * finishes the activity. goGranted either finishes at once when all three permissions are held or
 * requests them after a one-second delay. onRequestPermissionsResult then finishes 300 ms after
 * any answer, granted or not.
 */
package com.galdelor.core.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.xd.android.XResUtils;
import com.xd.log.XLog;

public class XdSplashActivity extends Activity {

    /**
     * Static reference to the most recently created instance; onCreate logs whether a different
     * instance was already recorded before replacing it.
     */
    private static Activity activity;
    /**
     * Request code passed to requestPermissions; the result callback never checks it.
     */
    private static final int REQUEST_PERMISSION_CODE = 999;
    private Handler mHandler = new Handler();
    private static String[] REQUEST_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Preferences file and key that hold the consent flag, read by getPermission and written by
     * setPermission.
     */
    private static final String XD_PERMISSION_NAME = "yx_m_prefs";
    private static final String AGREEMENT_PERMISSION = "xd_agreement_permission";
    private static final String LOG_KEY = "XdSplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XLog.d(LOG_KEY,"null != activity && !activity.equals(this) = "+(null != activity && !activity.equals(this)));
        activity = this;
        super.onCreate(savedInstanceState);

        // On first launch the key is absent, so getPermission returns false and the dialog is
        // shown.
        if (getPermission(this)) {
            goGranted();
        } else {
            PrivacyPolicyDialog.getInstance().showDialog(this, new PrivacyPolicyDialog.PermissionTipListener() {
                @Override
                public void agreement() {
                    setPermission(XdSplashActivity.this, true);
                    goGranted();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }

        setContentView(XResUtils.getLayoutID("galdelor_activity_splash", this));
    }

    /**
     * 检查权限
     */
    boolean isgranted() {
        // Returns false at the first permission not granted, so the result is true only when all
        // three are held.
        for (String permission : REQUEST_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 开始申请权限
     */
    private void goGranted() {
        if (!isgranted()) {
            // The sleep runs on a new thread so the main thread is not blocked during the
            // one-second wait; requestPermissions is then called from that worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ActivityCompat.requestPermissions(XdSplashActivity.this, REQUEST_PERMISSIONS, REQUEST_PERMISSION_CODE);
                }
            }).start();
        } else {
            turntoMainActivity();
        }
    }

    public static void setPermission(Context context,boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(XD_PERMISSION_NAME,MODE_PRIVATE).edit();
        editor.putBoolean(AGREEMENT_PERMISSION, value);
        // commit writes synchronously on the calling thread and reports success as its boolean
        // result, which is ignored here.
        editor.commit();
    }

    /**
     * 是否同意权限
     */
    public static boolean getPermission(Context context) {
        return context.getSharedPreferences(XD_PERMISSION_NAME, MODE_PRIVATE).getBoolean(AGREEMENT_PERMISSION, false);
    }

    public void turntoMainActivity() {
        // Only finishes this activity; no other screen is started here.
        finish();
    }

    /**
     * 授权结果返回的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every result, whatever was granted or denied, closing the activity after 300 ms
        // through the Handler created with this instance.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                turntoMainActivity();
            }
        }, 300);
    }
}
