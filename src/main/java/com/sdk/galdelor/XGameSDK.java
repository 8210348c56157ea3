/*
 * Adapts the xd framework's SDK interfaces to the static galdelor GameSDK API. Each framework call
 * is forwarded to GameSDK, and each GameSDK callback is translated back onto the framework
 * listener passed in, so init, login and pay results reach BaseSDK's initSucceed/initFail or the
 * caller's listeners. Lifecycle and activity-result events pass straight through, while destroy
 * goes to GameSDKManager instead.
 */
package com.sdk.galdelor;

import android.content.Intent;

import com.galdelor.GameSDKManager;
import com.galdelor.module.login.LoginResult;
import com.galdelor.open.GameSDK;
import com.galdelor.open.GameSDKInitListener;
import com.galdelor.open.GameSDKLoginListener;
import com.galdelor.open.GameSDKPayListener;
import com.xd.XParam;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.SDKType;
import com.xd.sdk.login.ILoginSDK;
import com.xd.sdk.login.SDKExitListener;
import com.xd.sdk.login.SDKLoginListener;
import com.xd.sdk.login.SDKLoginResult;
import com.xd.sdk.pay.IPaySDK;
import com.xd.sdk.pay.SDKPayListener;
import com.xd.sdk.pay.SDKPayParams;

import java.util.List;

/**
 * XD_GAME: 把 xd 框架的调用转给 galdelor 账号 SDK (com.galdelor.open.GameSDK)
 */
public class XGameSDK extends BaseSDK implements ILoginSDK, IPaySDK {
    public XGameSDK(SDKType sdkType) {
        super(sdkType);
    }

    @Override
    protected void subInit() {
        // The init outcome arrives through this callback; BaseSDK is told through initSucceed, or
        // initFail with the same ErrorMsg.
        GameSDK.init(getActivity(), getEnvMode(), new GameSDKInitListener() {
            @Override
            public void onSucceed() {
                log("init succeed!");
                initSucceed();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                log("init fail:" + errorMsg.getMsg());
                initFail(errorMsg);
            }
        });
    }

    @Override
    protected void subDestroy() {
        GameSDKManager.get().destroy();
    }

    @Override
    public void login(final SDKLoginListener loginListener, List<XParam> params) {
        // The account type is resolved from the params before the call, falling back to
        // AccountType.DEFAULT when no accountType entry exists.
        GameSDK.login(getActivity(), getAccountType(params), new GameSDKLoginListener() {
            @Override
            public void loginSucceed(LoginResult result) {
                // LoginResult 即 BaseLoginResult, regist_mark 随之带给框架
                SDKLoginResult sdkLoginResult = new SDKLoginResult(getType());
                // The galdelor result is wrapped in an SDKLoginResult tagged with this SDK's type
                // before it reaches the framework.
                sdkLoginResult.setLoginResult(result);
                loginListener.loginSucceed(sdkLoginResult);
            }

            @Override
            public void loginFail(ErrorMsg msg) {
                loginListener.loginFail(msg);
            }

            @Override
            public void onLogout() {
                loginListener.onLogout();
            }

            @Override
            public void callSdkLogin(SDKType sdkType) {
                loginListener.callSdkLogin(sdkType);
            }

            @Override
            public void callSdkLogout(SDKType sdkType) {
                loginListener.callSdkLogout(sdkType);
            }

            // Bind results are only logged; the framework listener is not told.
            @Override
            public void onBindAccount(boolean isSuccess) {
                log("onBindAccount:" + isSuccess);
            }
        });
    }

    // 框架传入的 accountType 可能是 AccountType 也可能是它的 name()
    private AccountType getAccountType(List<XParam> params) {
        // Takes the first accountType entry; a string must equal a constant name exactly or
        // valueOf throws IllegalArgumentException, and a null value throws NullPointerException.
        for (XParam param : params) {
            if ("accountType".equals(param.getKey())) {
                Object value = param.getValue();
                return value instanceof AccountType ? (AccountType) value : AccountType.valueOf(value.toString());
            }
        }
        return AccountType.DEFAULT;
    }

    @Override
    public void logout() {
        GameSDK.logout();
    }

    @Override
    public void exitSDK(SDKExitListener exitListener) {
        // galdelor 没有退出接口, 直接通知游戏退出
        exitListener.onGameExit();
    }

    @Override
    public void showRealName() {
        GameSDK.showRealName();
    }

    @Override
    public void pay(SDKPayParams params, final SDKPayListener payListener) {
        // Pay results are forwarded unchanged to the framework's listener; the params object is
        // handed to GameSDK as received.
        GameSDK.pay(getActivity(), params, new GameSDKPayListener() {
            @Override
            public void onSucceed() {
                payListener.onSucceed();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                payListener.onFail(errorMsg);
            }
        });
    }

    @Override
    public void uploadData(AnalysisData data) {
        GameSDK.uploadData(data);
    }

    /**
     * This and the lifecycle callbacks below each forward to the matching static GameSDK method
     * with no extra work.
     */
    @Override
    public void onStart() {
        GameSDK.onStart();
    }

    @Override
    public void onRestart() {
        GameSDK.onRestart();
    }

    @Override
    public void onResume() {
        GameSDK.onResume();
    }

    @Override
    public void onPause() {
        GameSDK.onPause();
    }

    @Override
    public void onStop() {
        GameSDK.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        GameSDK.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameSDK.onActivityResult(requestCode, resultCode, data);
    }
}
