/*
 * Acts as the single entry point the game calls. One lazily created instance owns the GameSDKData
 * and a ServiceContext that holds one service per GameSDKServiceType. init must run first: it
 * fills the data, builds and registers the services, starts their initialization and reports the
 * outcome to the caller's InitListener. Login, logout, pay, real-name display, data upload and
 * Activity lifecycle calls are then looked up by service type and forwarded. destroy tears
 * everything down so that init can run again.
 */
package com.galdelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.EnvMode;
import com.xd.sdk.pay.SDKPayParams;
import com.xd.service.BaseService;
import com.xd.service.ServiceContext;
import com.xd.service.ServiceContextListener;
import com.galdelor.core.service.GameSDKServiceFactory;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.splash.XdSplashActivity;
import com.galdelor.core.view.ViewService;
import com.galdelor.module.login.LoginListener;
import com.galdelor.module.login.LoginService;
import com.galdelor.module.pay.PayListener;
import com.galdelor.module.pay.PayService;

public class GameSDKManager {
    private static GameSDKManager ins;

    /**
     * Every call after the first returns the same instance.
     */
    public static GameSDKManager get() {
        if (ins == null) {
            ins = new GameSDKManager();
        }
        return ins;
    }

    private GameSDKData galdeLorData;

    private ServiceContext serviceContext;

    /**
     * Becomes true only in the success callback of service initialization, not when init is
     * called.
     */
    private boolean inited = false;

    private GameSDKManager() {

    }

    public GameSDKData getGameSDKData() {
        return galdeLorData;
    }

    /**
     * The version is logged before the inited check, so it appears on every call. The splash
     * activity is started when getPermission returns false, but init carries on without waiting
     * for it. The mode is applied before updateByStrings, so a log level from string resources
     * overrides the mode's level.
     */
    public void init(final Activity activity, final String appId, final EnvMode mode, final InitListener listener) {
        XLog.d("GameSDKManager", "sdk init version:" + XAndroidUtils.getMetaDataValue(activity, "xdSdkVersion"));
        if(inited) return;
        XAndroidManager.getIns().setCurrActivity(activity);
        XAndroidManager.getIns().setContext(activity.getApplicationContext());
        if (!XdSplashActivity.getPermission(activity)) {
            activity.startActivity(new Intent(activity, XdSplashActivity.class));
        }

        galdeLorData = new GameSDKData().
                setAppId(appId).
                setMode(mode).
                updateByStrings(activity);

        serviceContext = new ServiceContext();
        // Each GameSDKServiceType constant contributes exactly one service built by the factory.
        for (final GameSDKServiceType serviceType : GameSDKServiceType.values()) {
            final BaseService service = GameSDKServiceFactory.buildService(serviceType);
            serviceContext.addService(service);
        }

        serviceContext.initAllServices(new ServiceContextListener() {
            @Override
            public void onSucceed() {
                XLog.d("GameSDKManager", "init succeed!");
                inited = true;
                listener.onSucceed();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                XLog.d("GameSDKManager", "init failed:" + errorMsg.getMsg());
                // Leaves inited false, so a later init call runs the whole setup again.
                inited = false;
                listener.onFail(errorMsg);
            }
        });
    }

    /**
     * Needs a prior init, because serviceContext is dereferenced directly. After this, every
     * forwarding method needs init to run again.
     */
    public void destroy() {
        serviceContext.destroy();
        serviceContext = null;
        galdeLorData = null;
        inited = false;
    }


    public void login(final AccountType accountType, final LoginListener listener) {
        getLoginService().login(accountType, listener);
    }

    public void logout() {
        getLoginService().logout();
    }

    public void showRealName() {
        getViewService().showRealNameView();
    }


    public void pay(final SDKPayParams sdkPayParams, final PayListener listener) {
        getPayService().pay(sdkPayParams, listener);
    }

    public void uploadData(final AnalysisData analysisData) {
        getSDKService().uploadData(analysisData);
    }

    /**
     * Lifecycle callbacks go only to the GAME service; the other services get none of them from
     * here.
     */
    public void onCreate(Bundle savedInstanceState) {
        getSDKService().onCreate(savedInstanceState);
    }

    public void onStart() {
        getSDKService().onStart();
    }

    public void onRestart() {
        getSDKService().onRestart();
    }

    public void onResume() {
        getSDKService().onResume();
    }

    public void onPause() {
        getSDKService().onPause();
    }

    public void onStop() {
        getSDKService().onStop();
    }


    public void onNewIntent(Intent intent) {
        getSDKService().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getSDKService().onActivityResult(requestCode, resultCode, data);
    }

    public ServiceContext getServiceContext() {
        return serviceContext;
    }


    /**
     * Each accessor casts whatever is registered under its type, so the factory must build that
     * concrete class for it or a ClassCastException follows.
     */
    private GameSDKService getSDKService() {
        return (GameSDKService) serviceContext.getService(GameSDKServiceType.GAME);
    }

    private LoginService getLoginService() {
        return (LoginService) serviceContext.getService(GameSDKServiceType.LOGIN);
    }

    private ViewService getViewService() {
        return (ViewService) serviceContext.getService(GameSDKServiceType.VIEW);
    }

    private PayService getPayService() {
        return (PayService) serviceContext.getService(GameSDKServiceType.PAY);
    }
}
