/*
 * Static entry points that forward game calls to the GameSDKManager singleton. init reads the app
 * id from the activity's string resources and calls the manager directly, while login, logout,
 * pay, showRealName and uploadData wrap their manager call in a Runnable handed to
 * XAndroidManager's execute. getGameSDKData and the lifecycle hooks call the manager directly on
 * the caller's thread.
 */
package com.galdelor.open;

import android.app.Activity;
import android.content.Intent;

import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.sdk.AccountType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.EnvMode;
import com.xd.sdk.pay.SDKPayParams;
import com.galdelor.GameSDKData;
import com.galdelor.GameSDKManager;

/**
 * SDK 接口
 */
public final class GameSDK {

    public static void init(final Activity activity, final EnvMode envMode,
                            final GameSDKInitListener gameSDKInitListener) {
                // Looks up the string resource named "galdelor_app_id" in the given activity and
                // passes its value to the manager as the app id.
                String galdelor_app_id = XAndroidUtils.getStringsValue(activity, "galdelor_app_id");
                GameSDKManager.get().init(activity, galdelor_app_id, envMode, gameSDKInitListener);
    }

    public static void login(final Activity activity, final AccountType accountType, final GameSDKLoginListener gameSDKLoginListener) {
        // The manager call runs inside the Runnable given to execute, so the login outcome reaches
        // the caller through the listener rather than a return value.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                GameSDKManager.get().login(accountType, gameSDKLoginListener);
            }
        });
    }

    public static void logout() {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                GameSDKManager.get().logout();
            }
        });
    }

    public static void pay(final Activity activity, final SDKPayParams params, final GameSDKPayListener gameSDKPayListener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                GameSDKManager.get().pay(params, gameSDKPayListener);
            }
        });
    }

    public static void showRealName() {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                GameSDKManager.get().showRealName();
            }
        });
    }

    public static void uploadData(final AnalysisData analysisData) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                GameSDKManager.get().uploadData(analysisData);
            }
        });
    }

    /**
     * Reads straight from the manager without going through execute.
     */
    public static GameSDKData getGameSDKData() {
        return GameSDKManager.get().getGameSDKData();
    }

    /**
     * 生命周期方法
     */
    public static void onStart() {
        // Each lifecycle hook passes the matching callback to the manager unchanged.
        GameSDKManager.get().onStart();
    }

    public static void onRestart() {
        GameSDKManager.get().onRestart();
    }

    public static void onResume() {
        GameSDKManager.get().onResume();
    }

    public static void onPause() {
        GameSDKManager.get().onPause();
    }

    public static void onStop() {
        GameSDKManager.get().onStop();
    }

    public static void onNewIntent(Intent intent) {
        GameSDKManager.get().onNewIntent(intent);
    }

    /**
     * Request code, result code and data are forwarded exactly as received.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameSDKManager.get().onActivityResult(requestCode, resultCode, data);
    }

}
