/*
 * Runs the login lifecycle over one chosen login SDK. Two flags, authing and authSucceed, track
 * progress, and one shared XdLoginResult holds the outcome. login picks currSDK (the overseas SDK,
 * or the first of TAPTAP, XD_CN, XD_GAME, then the LOGIN-function SDK), wires listeners and calls
 * doLogin. The doLogin callback either finishes at once or, for other SDKs, posts a server check
 * in startAuth before telling the caller. logout, bindAccount and deleteAccount require
 * authSucceed, and clearAuth resets flags, result and pay state. subInit must run before login,
 * because the result object is created there.
 */
package com.xd.framework.module.login;

import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.dto.XdLoginDTO;
import com.xd.framework.module.login.dto.XdLoginResultDTO;
import com.xd.framework.module.login.dto.XdUserCancelDTO;
import com.xd.framework.module.notification.XdNotificationService;
import com.xd.framework.module.pay.XdPayService;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.DataType;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;
import com.xd.sdk.login.BaseLoginResult;
import com.xd.sdk.login.IBindSDK;
import com.xd.sdk.login.IDeleteSDK;
import com.xd.sdk.login.ILoginSDK;
import com.xd.sdk.login.SDKExitListener;
import com.xd.sdk.login.SDKLoginListener;
import com.xd.sdk.login.SDKLoginResult;
import com.xd.sdk.login.SDKUploadLoginDataListener;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

import java.util.ArrayList;
import java.util.List;

public class XdLoginService extends BaseService {

    /**
     * Set once a login completes, either straight from the SDK callback or after the server check.
     * It gates logout, bind and delete, and it short-circuits repeat logins.
     */
    private boolean authSucceed = false;
    /**
     * Set true only just before startAuth runs. While it holds, a repeated login call returns
     * without any callback.
     */
    private boolean authing = false;
    /**
     * Updated in place, so the same instance goes to every loginSucceed callback and is the one
     * clearAuth empties.
     */
    private XdLoginResult xdLoginResult;
    /**
     * The SDK for the current session. login, the SDK callbacks, exitSDK, showRealName and
     * setUploadLoginDataListener all reassign it, so later logout, bind or delete calls act on
     * whichever was set last.
     */
    private ILoginSDK currSDK;
    /**
     * Kept from the latest login call that reached doLogin, and read by the asynchronous SDK and
     * HTTP callbacks.
     */
    private XdLoginListener loginListener;

    public XdLoginService(IServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        // Must exist before login, since the callbacks update this object and clearAuth clears it.
        xdLoginResult = XdLoginResult.create();
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        xdLoginResult.clear();
        xdLoginResult = null;
        currSDK = null;
        loginListener = null;
    }

    /**
     * 启动登录
     *
     * @param loginListener 登录结果回调
     */
    public void login(XdLoginListener loginListener) {
        List<XParam> loginParams = new ArrayList<>();
        // Passes the AccountType.DEFAULT value itself, whereas the overload below passes the
        // enum's name string.
        loginParams.add(0, XParam.create("accountType", AccountType.DEFAULT));
        login(loginParams, loginListener);
    }

    public void login(AccountType type, XdLoginListener loginListener) {
        List<XParam> loginParams = new ArrayList<>();
        loginParams.add(0, XParam.create("accountType", type.name()));
        login(loginParams, loginListener);
    }

    public void login(List<XParam> loginParams, XdLoginListener loginListener) {
        // A login after success hands back the stored result at once without contacting the SDK.
        // The new listener is not stored.
        if (authSucceed) {
            log("已经认证，请不要重复认证");
            loginListener.loginSucceed(xdLoginResult);
            return;
        }

        // While a server check is pending the call is dropped, and this listener gets no callback.
        if (authing) {
            log("认证中，请不要重复认证");
            return;
        }
        // Overseas builds use the XD_OVERSEAS SDK; otherwise checkFirstSdk picks one by priority.
        if (XAndroidManager.getIns().isOverseasSdk()) {
            log("isOverseasSdk! use general login!");
            currSDK = getSDKService().getSDK(SDKType.XD_OVERSEAS);
        } else {
            checkFirstSdk();
        }
        if (currSDK == null) {
            XLog.e(getType().getName(), "没有配置登录sdk，请查看配置");
            loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
            return;
        }
        log("开始登录sdk");
        // Listeners are wired before the caller's listener is stored and doLogin starts. On
        // overseas builds setUploadLoginDataListener also reassigns currSDK to the same overseas
        // SDK.
        setUploadLoginDataListener();
        getNotificationService().registerNotificationListener();
        this.loginListener = loginListener;
        doLogin(loginParams);
    }

    /**
     * Priority order is TAPTAP, then XD_CN, then XD_GAME, and last the SDK registered for the
     * LOGIN function. login treats a null result as a missing SDK.
     */
    private void checkFirstSdk() {
        if (getSDKService().hasSDK(SDKType.TAPTAP)) {
            log("use taptap sdk first!");
            currSDK = getSDKService().getSDK(SDKType.TAPTAP);
        } else if (getSDKService().hasSDK(SDKType.XD_CN)) {
            log("use XD_CN sdk second!");
            currSDK = getSDKService().getSDK(SDKType.XD_CN);
        } else if (getSDKService().hasSDK(SDKType.XD_GAME)) {
            log("use XD_GAME sdk third!");
            currSDK = getSDKService().getSDK(SDKType.XD_GAME);
        } else {
            log("use default SDKFunctionType.LOGIN!");
            currSDK = getSDKService().getSDK(SDKFunctionType.LOGIN);
        }
    }

    private void doLogin(List<XParam> loginParams) {
        // The SDK type and region are captured once here, so the callback branches on the SDK that
        // started this login even if currSDK changes before it fires.
        boolean isGameSDK = SDKType.XD_GAME == currSDK.getType();
        boolean isCnSDK = SDKType.XD_CN == currSDK.getType();
        boolean isOverseasSDK = XAndroidManager.getIns().isOverseasSdk();
        currSDK.login(new SDKLoginListener() {
            @Override
            public void loginSucceed(SDKLoginResult result) {
                log("sdk登录成功");
                //通知SDK注册量和登录事件
                BaseLoginResult baseLoginResult=result.getLoginResult();
                // Register and login analytics are uploaded only when the SDK supplies a base
                // result, and registration is reported before login.
                if (baseLoginResult!=null){
                    log("regist_mark:"+baseLoginResult.getRegist_mark());
                    if (result.isRegist()) {
                        log("上报sdk注册事件！");
                        AnalysisData data = new AnalysisData(AnalysisScene.SDK_REGIST.getKey());
                        getSDKService().uploadData(data);
                    }
                    log("上报sdk登录事件！");
                    AnalysisData data = new AnalysisData(AnalysisScene.SDK_LOGIN.getKey());
                    getSDKService().uploadData(data);
                }
                // Three outcomes. XD_CN or XD_GAME finish here. An overseas build also finishes
                // but additionally sets the deliver listener and syncs the push token. Any other
                // SDK, TAPTAP for example, goes through the server check in startAuth.
                if (isCnSDK || isGameSDK) {
                    // 国内的sdk直接返回结果
                    authSucceed = true;
                    authing = false;
                    xdLoginResult.update(result.getLoginResult());
                    loginListener.loginSucceed(xdLoginResult);
                } else if (isOverseasSDK) {
                    authSucceed = true;
                    authing = false;
                    xdLoginResult.update(result.getLoginResult());
                    loginListener.loginSucceed(xdLoginResult);
                    getPayService().setDeliverListener();
                    getNotificationService().syncFcmToken();
                } else {
                    // Marks the server check as pending, so repeat login calls are ignored until
                    // startAuth's response arrives.
                    authing = true;
                    startAuth(result);
                }
            }

            @Override
            public void loginFail(ErrorMsg msg) {
                log("sdk登录失败");
                // Failure resets all session state, including pay state, before the caller is
                // told.
                clearAuth();
                loginListener.loginFail(msg);
            }

            @Override
            public void onLogout() {
                log("sdk退出登录成功");
                clearAuth();
                loginListener.onLogout();
            }

            @Override
            public void callCancel() {
                log("sdk通知进行账号注销");
                // Cancellation started by the SDK: userCancel posts to the server and then logs
                // out whatever the response.
                userCancel();
            }

            @Override
            public void callSdkLogin(SDKType type) {
                log("callSdkLogin：" + type);
                // DEFAULT records the choice and reruns the priority pick; any other type switches
                // straight to that SDK. Either way login restarts with the original parameters and
                // the same listener.
                if (type == SDKType.DEFAULT) {
                    XAndroidUtils.setLastLogintype(getActivity(), SDKType.DEFAULT);
                    checkFirstSdk();
                } else {
                    currSDK = getSDKService().getSDK(type);
                }
                doLogin(loginParams);
            }

            @Override
            public void callSdkLogout(SDKType type) {
                log("callSdkLogout：" + type);
                // The named SDK becomes current first, so logout acts on it. logout does nothing
                // unless a login has succeeded.
                currSDK = getSDKService().getSDK(type);
                logout();
            }
        }, loginParams);
    }

    public void setUploadLoginDataListener() {
        log("设置登录状态回调");
        //国外设置
        if (XAndroidManager.getIns().isOverseasSdk()) {
            log("isOverseasSdk!");
            // Only overseas builds get this listener; elsewhere the method just logs.
            currSDK = getSDKService().getSDK(SDKType.XD_OVERSEAS);
            log("setUploadLoginDataListener ~ " + currSDK.getType().getName());
            currSDK.setUploadLoginDataListener(new SDKUploadLoginDataListener() {
                @Override
                public void onUpload(AnalysisData event, boolean isSucceed, ErrorMsg failMsg) {
                    log("上报登录界面初始化完成（sdk登录界面调用）事件！");
                    if (isSucceed) {
                        log("[" + event.getKey() + "]登录成功!");
                    } else {
                        log("[" + event.getKey() + "]登录失败：" + failMsg.toJson());
                    }
                    // Every event the SDK reports is forwarded for upload, whether or not it
                    // succeeded.
                    getSDKService().uploadData(event);
                }
            });
        }
    }

    /**
     * 启动注销登录
     */
    public void logout() {
        // Returns silently before any login and while a server check is pending. State is cleared
        // before the SDK's logout is called.
        if (!authSucceed) {
            log("还没登录无法注销登录");
            return;
        }
        clearAuth();
        currSDK.logout();
    }

    /**
     * 绑定账号
     */
    public void bindAccount(AccountType accountType, XdBindListener bindListener) {
        if (!authSucceed) {
            log("还没登录无法绑定账号");
            bindListener.onBindFail(ErrorMsg.create(SDKResultCode.BIND_FAIL.getId(), "not login"));
            return;
        }

        // Support is checked by function type first, so the IBindSDK cast only runs on an SDK that
        // declares BIND.
        if (!currSDK.hasFunctionType(SDKFunctionType.BIND)) {
            log("该登录sdk不支持绑定账号");
            bindListener.onBindFail(ErrorMsg.create(SDKResultCode.BIND_FAIL.getId(), "not sdk supports"));
            return;
        }
        IBindSDK bindSDK = (IBindSDK) currSDK;
        bindSDK.bindAccount(accountType, bindListener);
    }

    /**
     * 删除账号
     */
    public void deleteAccount(XdDeleteListener deleteListener) {
        if (!authSucceed) {
            log("还没登录无法删除账号");
            deleteListener.onDeleteAccount(false);
            return;
        }
        // The same guard as binding: the IDeleteSDK cast only runs on an SDK that declares DELETE.
        if (!currSDK.hasFunctionType(SDKFunctionType.DELETE)) {
            log("该登录sdk不支持删除账号");
            deleteListener.onDeleteAccount(false);
            return;
        }
        IDeleteSDK deleteSDK = (IDeleteSDK) currSDK;
        // The wrapper clears local state and notifies the caller before asking the SDK to log out,
        // whether or not deletion succeeded.
        deleteSDK.deleteAccount(new XdDeleteListener() {
            @Override
            public void onDeleteAccount(boolean result) {
                clearAuth();
                deleteListener.onDeleteAccount(result);
                currSDK.logout();
            }
        });
    }

    /**
     * 退出游戏接口
     *
     * @param exitListener 退出游戏回调
     */
    public void exitSDK(XdExitListener exitListener) {
        // Exit uses the LOGIN-function SDK and overwrites currSDK with it, even if another SDK
        // handled login. With none configured the listener is never called.
        currSDK = getSDKService().getSDK(SDKFunctionType.LOGIN);
        if (currSDK == null) {
            XLog.e(getType().getName(), "没有配置登录sdk缺调用了退出游戏接口，请检查配置是否有误!");
            return;
        }

        currSDK.exitSDK(new SDKExitListener() {
            @Override
            public void onGameExit() {
                exitListener.onGameExit();
            }
        });
    }

    /**
     * 是否已经登录
     */
    public boolean isAuthSucceed() {
        return authSucceed;
    }

    public XdLoginResult getLoginResult() {
        // Recreated on demand, so callers get an object even after subDestroy has nulled the
        // field.
        if (xdLoginResult == null) {
            xdLoginResult = XdLoginResult.create();
        }
        return xdLoginResult;
    }

    public void showRealName() {
        // Also replaces currSDK with the LOGIN-function SDK.
        currSDK = getSDKService().getSDK(SDKFunctionType.LOGIN);
        currSDK.showRealName();
    }

    /**
     * 启动认证
     */
    private void startAuth(SDKLoginResult sdkLoginResult) {
        // Whole seconds since the epoch as text; for example 1700000000123 ms becomes
        // "1700000000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        log("开始认证");
        String url = XdUrlKey.SDK_LOOGIN.getUrl();
        XdLoginDTO dto = XdLoginDTO.create();
        // Every key and value the SDK supplies for authentication is copied into the request
        // first. The common values and timestamp follow, and setSign is called last in the chain.
        List<XParam> list = sdkLoginResult.getAuthParams();
        for (XParam authParam : list) {
            dto.addAuthParam(authParam.getKey(), authParam.getValue());
        }
        dto.setCpExpand()
                .setBaseValue(getActivity())
                .setTimestamp(timestamp)
                .setSign();

        HttpUtils.getIns().postJson(url, XUtils.toJson(dto), (HttpResult<XdLoginResultDTO> result) -> {
            // On failure only authing is reset. authSucceed stays false, and the server's code and
            // message go to the caller.
            if (!result.isSuccessful()) {
                log("请求失败");
                authing = false;
                this.loginListener.loginFail(ErrorMsg.create(result.getCode(), result.getMsg()));
            } else {
                log("请求成功:");
                // On success the deliver listener is set and the session fields are copied into
                // the shared result. The server's expand value is then given to the SDK as
                // SDK_EXPAND before the caller is notified.
                getPayService().setDeliverListener();
                authSucceed = true;
                authing = false;
                XdLoginResultDTO data = result.getData();
                xdLoginResult.setToken(data.getToken())
                        .setUid(data.getUid())
                        .setSession(data.getSession())
                        .setChannel(data.getChannel());
                currSDK.addExtra(XParam.create(DataType.SDK_EXPAND.getKey(), data.getExpand()));
                this.loginListener.loginSucceed(this.xdLoginResult);
            }
        }, XdLoginResultDTO.class);
    }

    private void userCancel() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        log("用户注销");
        String url = XdUrlKey.USER_CANCEL.getUrl();
        XdUserCancelDTO dto = XdUserCancelDTO.create();
        // The uid is read from the stored login result, so this must run while that result is
        // still filled.
        dto.setUid(xdLoginResult.getUid());
        dto.setBaseValue(getActivity())
                .setTimestamp(timestamp)
                .setSign();


        // Logout runs after either outcome, so a failed server call still ends the local session.
        HttpUtils.getIns().postJson(url, XUtils.toJson(dto), (HttpResult<Object> result) -> {
            if (!result.isSuccessful()) {
                log("请求失败");
            } else {
                log("请求成功:");
            }
            log("调用登出功能");
            logout();
        }, Object.class);
    }

    /**
     * Shared reset for failure, logout and deletion: both flags drop, the stored result is cleared
     * in place, and the pay service clears its state.
     */
    private void clearAuth() {
        authSucceed = false;
        authing = false;
        xdLoginResult.clear();
        getPayService().clearPayState();
    }

    private XdSDKService getSDKService() {
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }

    private XdPayService getPayService() {
        return (XdPayService) serviceContext.getService(XdServiceType.PAY);
    }

    private XdNotificationService getNotificationService() {
        return (XdNotificationService) serviceContext.getService(XdServiceType.NOTIFICATION);
    }
}
