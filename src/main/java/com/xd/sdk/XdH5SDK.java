/*
 * Bridges a game page running in an Android WebView to the native SDK. init starts the native
 * layer and, once that succeeds, exposes this object to the page's JavaScript under the name
 * XdSDK. Page calls arrive through the @JavascriptInterface methods, which parse their JSON
 * arguments and post the work to XdManager through XAndroidManager's execute. Results travel back
 * through callback, which runs xdSdkJsGetMessage(...) inside the same WebView. One lazily created
 * instance holds the WebView, an init flag and a pending-login flag shared by these paths, and the
 * trailing methods pass the host Activity's lifecycle callbacks straight to XdSDK.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xd.XUtils;
import com.xd.android.AndroidExecutor;
import com.xd.android.XAndroidManager;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.h5.XdH5CallbackType;
import com.xd.framework.module.h5.XdH5InitResultedDTO;
import com.xd.framework.module.h5.dto.XdH5CallbackDTO;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.result.ErrorMsg;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.advert.AdvertType;

public class XdH5SDK {

    private static final String TAG = "XdSDK_h5";
    /**
     * The single shared instance, created on the first getIns call and never replaced.
     */
    private static XdH5SDK ins;
    /**
     * The page the bridge serves; it stays null until init runs, and until then callback drops
     * each message with a log line.
     */
    private WebView cpWebView;
    /**
     * Becomes true only when XdSDK.init reports success and is never reset, so after a failed
     * init, login() keeps deferring.
     */
    private boolean hasInit = false;

    /**
     * Records a login() that arrived before init succeeded, so that onSucceed can replay it once;
     * the flag is cleared before the replay.
     */
    private boolean needCallLogin = false;

    private XdH5SDK() {
    }

    public static XdH5SDK getIns() {
        if (null == ins) {
            ins = new XdH5SDK();
        }
        return ins;
    }

    /**
     * Shared by both login entry points; each outcome is wrapped in an XdH5CallbackDTO tagged with
     * its XdH5CallbackType name and sent to the page as JSON.
     */
    private final XdLoginListener loginListener = new XdLoginListener() {
        @Override
        public void loginSucceed(XdLoginResult result) {
            XdH5CallbackDTO dto = new XdH5CallbackDTO()
                    .setM(XdH5CallbackType.LOGINSUCCEECD.getName())
                    .setData(result);
            Log.e(TAG, "loginSucceed:" + XUtils.toJson(dto));
            callback(XUtils.toJson(dto));
        }

        @Override
        public void loginFail(ErrorMsg errorMsg) {
            XdH5CallbackDTO dto = new XdH5CallbackDTO()
                    .setM(XdH5CallbackType.LOGINFAIL.getName())
                    .setData(errorMsg);
            callback(XUtils.toJson(dto));
        }

        // Logout posts no message to the page; the reload alone signals it, and it relies on
        // cpWebView having been set by init.
        @Override
        public void onLogout() {
            // WAP环境下的登出直接使用CP自己的刷新功能进行逻辑回收
            XAndroidManager.getIns().execute(new Runnable() {
                @Override
                public void run() {
                    cpWebView.reload();
                }
            });
        }
    };


    private AndroidExecutor executor = new AndroidExecutor();

    /**
     * Must run before any page call: it stores the WebView, starts the native SDK and registers
     * the bridge only on success, so if init fails the page never gets an XdSDK object.
     */
    public void init(final Activity activity, WebView cpWebView, final XdInitListener listener) {
        this.cpWebView = cpWebView;
        XdSDK.init(activity, new XdInitListener() {
            @Override
            public void onSucceed() {
                hasInit = true;
                // The WebView injects the object into page script only from its next load onward,
                // so a page that is already loaded sees XdSDK only after a reload.
                XAndroidManager.getIns().execute(new Runnable() {
                    @Override
                    public void run() {
                        XdH5SDK.this.cpWebView.addJavascriptInterface(XdH5SDK.this, "XdSDK");
                    }
                });
                // The host's success callback runs before any deferred login is replayed, so the
                // host sees init complete before login starts.
                listener.onSucceed();
                if (needCallLogin) {
                    needCallLogin = false;
                    login();
                }
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                listener.onFail(errorMsg);
            }
        });
    }


    /**
     * 调用 JS   传递数据
     *
     * @param json
     */
    private void callback(String json) {
        // Substitutes the JSON into the {0} slot, so json {} gives
        // javascript:xdSdkJsGetMessage({}); loading that URL hands the object to the page's
        // xdSdkJsGetMessage as its argument.
        String callback = XUtils.format("javascript:xdSdkJsGetMessage({0})", json);
        if (null == cpWebView) {
            Log.e(TAG, "cpWebView is null!!!");
            return;
        }
        Log.e(TAG, "callback:" + json);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                cpWebView.loadUrl(callback);
            }
        });
    }


    ////////////供JS调用的方法


    @JavascriptInterface
    public void init() {
        Log.e(TAG, "init:" + XdManager.get().getXdData().getInitData());
        // Reads the init data string stored in XdManager, parses it into XdH5InitResultedDTO and
        // sends it back as an INITSUCCEECD message; the page receives this only by asking for it.
        XdH5InitResultedDTO dto = XUtils.fromJson(XdManager.get().getXdData().getInitData(), XdH5InitResultedDTO.class);
        callback(XUtils.toJson(new XdH5CallbackDTO()
                .setM(XdH5CallbackType.INITSUCCEECD.getName())
                .setData(dto)));
    }


    /**
     * 自定义数据上传接口
     *
     * @param cpUserInfo
     */
    @JavascriptInterface
    public void uploadData(String cpUserInfo) {
        Log.e(TAG, "uploadData:" + cpUserInfo);
        // The JSON is parsed on the calling thread and only the upload is posted; no result is
        // reported back to the page.
        final AnalysisData data = XUtils.fromJson(cpUserInfo, AnalysisData.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().uploadData(data);
            }
        });
    }


    /**
     * 通用登录
     */
    @JavascriptInterface
    public void login() {
        Log.e(TAG, "login:" + hasInit);
        // A call made before native init succeeds is parked in needCallLogin instead of reaching
        // XdManager; several early calls still cause only one replay.
        if (!hasInit) {
            Log.e(TAG, "has not Init wait Init!");
            needCallLogin = true;
            return;
        }
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the task runs, not when the page made the call.
                XdManager.get().login(XAndroidManager.getIns().getCurrActivity(),
                        loginListener);
            }
        });
    }

    /**
     * 指定登录
     *
     * @param accountTypeStr
     */
    @JavascriptInterface
    public void login(String accountTypeStr) {
        // Null or empty input falls back to the general login, including its wait-for-init
        // handling; a non-empty string is dispatched without checking hasInit.
        if (XUtils.isEmpty(accountTypeStr)) {
            Log.e(TAG, "accountTypeStr 为空 直接调用通用登录");
            login();
            return;
        }
        final AccountType accountType = XUtils.fromJson(accountTypeStr, AccountType.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().login(XAndroidManager.getIns().getCurrActivity(),
                        accountType,
                        loginListener);
            }
        });
    }

    /**
     * 登出
     */
    @JavascriptInterface
    public void logout() {
        Log.e(TAG, "logout:");
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().logout();
            }
        });
    }


    /**
     * 退出
     *
     * @param listener
     */
    @JavascriptInterface
    public void exitSDK(final XdExitListener listener) {
        // The fallback looks up the current activity at the moment XdManager invokes it, not when
        // exit was requested.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // 页面经桥调用时无法传入监听(为null), 退出即结束承载页面的Activity
                XdManager.get().exitSDK(listener != null ? listener : () -> XAndroidManager.getIns().getCurrActivity().finish());
            }
        });
    }

    /**
     * 支付
     *
     * @param payParams
     */
    @JavascriptInterface
    public void pay(String payParams) {
        Log.e(TAG, "pay:" + payParams);
        final XdPayParams xdPayParams = XUtils.fromJson(payParams, XdPayParams.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().pay(XAndroidManager.getIns().getCurrActivity(), xdPayParams, new XdPayListener() {
                    @Override
                    public void onSucceed() {
                        XdH5CallbackDTO dto = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.PAYEND.getName())
                                .setData("");
                        callback(XUtils.toJson(dto));
                    }

                    // Failure sends the same PAYEND message with empty data as success and drops
                    // errorMsg, so the page learns only that the payment flow ended.
                    @Override
                    public void onFail(ErrorMsg errorMsg) {
                        XdH5CallbackDTO dto = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.PAYEND.getName())
                                .setData("");
                        callback(XUtils.toJson(dto));
                    }
                });
            }
        });

    }


    /**
     * 展示广告
     */
    @JavascriptInterface
    public void showAdvert() {
        Log.e(TAG, "showAdvert:");
        // Always requests a reward advert; the page cannot choose another AdvertType.
        final AdvertParams advertParams = AdvertParams.create(AdvertType.REWARD);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().showAdvert(advertParams, new XdAdvertListener() {
                    @Override
                    public void onSucceed() {
                        XdH5CallbackDTO dto = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.SHOWADSUCCESS.getName())
                                .setData("");
                        callback(XUtils.toJson(dto));
                    }

                    // Failure and click post nothing, so the page hears back only on success.
                    @Override
                    public void onFail(ErrorMsg errorMsg) {

                    }

                    @Override
                    public void onClick() {

                    }
                });
            }
        });
    }


    public String getSdkChannelId() {
        return XdManager.get().getSdkChannelId();
    }


    /**
     * These forward the host Activity's events unchanged to XdSDK; some are instance methods
     * reached through getIns() and the rest are static, but all of them end in the matching XdSDK
     * call.
     */
    public void onCreate(Bundle savedInstanceState) {
        XdSDK.onCreate(savedInstanceState);
    }

    public void onStart() {
        XdSDK.onStart();
    }

    public void onRestart() {
        XdSDK.onRestart();
    }

    public void onResume() {
        XdSDK.onResume();
    }

    public void onPause() {
        XdSDK.onPause();
    }

    public void onStop() {
        XdSDK.onStop();
    }

    public void onNewIntent(Intent intent) {
        XdSDK.onNewIntent(intent);
    }

    public void onDestroy() {
        XdSDK.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XdSDK.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XdSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onBackPressed() {
        XdSDK.onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        XdSDK.onConfigurationChanged(newConfig);
    }

    public static void onSaveInstanceState(Bundle outState) {
        XdSDK.onSaveInstanceState(outState);
    }


    public static void attachBaseContext(Context base) {
        XdSDK.attachBaseContext(base);
    }

}
