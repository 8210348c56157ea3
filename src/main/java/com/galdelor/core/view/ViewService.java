/*
 * Service for the VIEW type that opens the SDK's screens. subInit saves the application context of
 * the current activity and marks initialization as done, so the web-page methods need init to have
 * run first. The login, register and real-name screens go to static methods of
 * GaldeLorMainActivity, and the web pages start WebViewActivity from the saved application
 * context.
 */
package com.galdelor.core.view;

import android.content.Context;
import android.content.Intent;

import com.xd.android.XAndroidManager;
import com.xd.service.BaseService;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.module.floatView.WebViewActivity;
import com.galdelor.module.floatView.WebViewType;

public final class ViewService extends BaseService {

    private Context appContext;

    public ViewService(GameSDKServiceType serviceType) {
        super(serviceType);
    }


    @Override
    protected void subInit() {
        // This is read from whichever activity is current at init time; the later web-page and
        // real-name starts all use it.
        this.appContext = XAndroidManager.getIns().getCurrActivity().getApplicationContext();
        this.initSucceed();
    }

    public void showWebActivity(WebViewType type) {
        WebViewActivity.startWebActivity(this.appContext, type);
    }

    public void showLoginView() {
        GaldeLorMainActivity.showLoginView();
    }

    public void showAutoLoginView() {
        GaldeLorMainActivity.showAutoLoginView();
    }

    public void showRegisterView() {
        GaldeLorMainActivity.showRegisterView();
    }

    public void showRegisterSuccessView() {
        GaldeLorMainActivity.showRegisterSuccessView();
    }

    public void showRealNameView() {
        GaldeLorMainActivity.showRealNameView();
        // 登录界面已关闭时只记下了界面代码, 需打开界面
        if (GaldeLorMainActivity.getInstance() == null) {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
            // application context rather than from an activity.
            appContext.startActivity(new Intent(appContext, GaldeLorMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void showForgetPasswordView() {
        // Same effect as showWebActivity(WebViewType.FORGET_PASSWORD).
        WebViewActivity.startWebActivity(this.appContext, WebViewType.FORGET_PASSWORD);
    }

    public void closeActivity() {
        GaldeLorMainActivity.closeActivity();
    }

    @Override
    protected void subDestroy() {

    }
}
