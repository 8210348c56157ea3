/*
 * Singleton entry point that starts the framework and routes calls to its services. init records
 * the activity and context, loads configuration into an XdData, then builds a ServiceContext
 * holding one service per XdServiceType and initialises them asynchronously; the inited flag
 * becomes true only in the success callback. Login, pay, notification and advert calls look their
 * service up by type in that context, several of them reporting analytics events around the call,
 * and the Android lifecycle callbacks are forwarded to the services. destroy tears down the
 * stores, context and data so that init can run again.
 */
package com.xd.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.xd.XParam;
import com.xd.android.IActivityResult;
import com.xd.android.ILifeCycle;
import com.xd.android.PreStore;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.android.phone.DeviceMarkType;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceFactory;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.advert.XdAdvertService;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.XdBindListener;
import com.xd.framework.module.login.XdDeleteListener;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.notification.XdNotificationService;
import com.xd.framework.module.notification.XdSubscribeListener;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.XdPayService;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.XdSDK;
import com.xd.sdk.advert.AdvertParams;
import com.xd.service.ServiceContext;
import com.xd.service.ServiceContextListener;

import java.util.List;

/**
 * sdk管理主类
 */
public class XdManager implements ILifeCycle, IActivityResult {
    // 存放所有服务
    private ServiceContext serviceContext;
    private XdData xdData;
    /**
     * Created lazily by get and kept after destroy, so the same instance is reused for a later
     * init.
     */
    private static XdManager ins;

    /**
     * True only after initAllServices reports success; a failed or destroyed init leaves it false,
     * so the next init runs the whole sequence again.
     */
    private boolean inited;

    /**
     * 单例模式,获取SDK管理类
     */
    public static XdManager get() {
        if (ins == null) {
            ins = new XdManager();
        }
        return ins;
    }

    private XdManager() {
    }

    public XdData getXdData() {
        return xdData;
    }

    /**
     * 判断是否获取到了oaid
     * @return true为获取到了oaid，false没有获取到oaid
     */
    public boolean checkAdid() {
        Log.e("XdManager", "chekckDeviceId start!");
        // 获取设备标识
        Activity activity = XAndroidManager.getIns().getCurrActivity();
        // The mark is fetched first and its value discarded; only the type read afterwards decides
        // the result: true for OAID, false for any other type.
        XAndroidUtils.getDeviceMark(activity);
        Integer deviceIdType = XAndroidUtils.getDeviceMarkType(activity);
        if(DeviceMarkType.OAID.getId() == deviceIdType){
            return true;
        }
        return false;
    }

    public ServiceContext getServiceContext() {
        return serviceContext;
    }

    /**
     * 初始化
     */
    public void init(final Activity activity, final XdInitListener listener) {
        // A repeat call after success reports success at once, without touching the activity,
        // configuration or services.
        if (inited) {
            listener.onSucceed();
            return;
        }

        // The activity must be stored before updateByProperties, which reads the properties file
        // and shows its error dialog through XAndroidManager's current activity.
        XAndroidManager.getIns().setCurrActivity(activity);
        XAndroidManager.getIns().setContext(activity.getApplicationContext());

        XLog.init();

        // 初始化本地存储
        PreStore.getIns().init();

        // 初始化xdData
        xdData = new XdData();
        // Properties are applied first; the device id and channel id read from the app below then
        // overwrite them, although setChannelId keeps the configured channel_id when the app
        // supplies an empty one.
        xdData.updateByProperties();
        // 获取设备标识
        String deviceId = XAndroidUtils.getDeviceMark(activity);
        xdData.setDeviceId(deviceId);
        // 获取渠道信息
        String channelId = XAndroidUtils.getChannelId(activity);
        xdData.setChannelId(channelId);

        // 初始化服务
        serviceContext = new ServiceContext();
        // Creates one service per XdServiceType constant through the factory; the typed getters at
        // the end of the class depend on every type being registered here.
        for (XdServiceType type : XdServiceType.values()) {
            serviceContext.addService(XdServiceFactory.create(type));
        }
        serviceContext.initAllServices(new ServiceContextListener() {
            @Override
            public void onSucceed() {
                XLog.d("XdManager", "XdManager init succeed!");
                // inited is set before the caller's listener runs, so code in onSucceed can
                // already call getChannelId; the GAME_START event is uploaded only after the
                // listener returns.
                inited = true;
                listener.onSucceed();

                // 上报启动事件
                XLog.d("XdManager", "上报启动（sdk初始化后自动调用）事件！");
                getSDKService().uploadData(new AnalysisData(AnalysisScene.GAME_START.getKey()));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                XLog.d("XdManager", "XdManager init failed:" + errorMsg.getMsg());
                inited = false;
                listener.onFail(errorMsg);
            }
        });
    }

    /**
     * 上传数据
     *
     * @param data AnalysisData
     */
    public void uploadData(AnalysisData data) {
        getSDKService().uploadData(data);
    }

    /**
     * 行为记录
     *
     * @param data BehaviorData
     */
    public void behaviorLog(BehaviorData data) {
        getSDKService().behaviorLog(data);
    }

    /**
     * 登陆
     */
    public void login(final Activity activity, final XdLoginListener listener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        XLog.d("XdManager", "上报登录界面初始化完成（sdk登录界面调用）事件！");
        // This overload reports the login page behaviour and the GAME_INITIALIZE event before
        // delegating; the account-type and parameter overloads below report nothing.
        XdSDK.behaviorLog(new BehaviorData("sdkClientLoginPage"));
        getSDKService().uploadData(new AnalysisData(AnalysisScene.GAME_INITIALIZE.getKey()));

        // The caller's listener is wrapped so that a successful login also records the
        // sdkLoginSuccess behaviour before the result is forwarded; failures and logouts pass
        // through unchanged.
        getLoginService().login(new XdLoginListener() {
            @Override
            public void loginSucceed(XdLoginResult result) {
                XdSDK.behaviorLog(new BehaviorData("sdkLoginSuccess"));
                listener.loginSucceed(result);
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                listener.loginFail(errorMsg);
            }

            @Override
            public void onLogout() {
                listener.onLogout();
            }
        });
    }

    /**
     * 指定账号系统登陆
     *
     * @param accountType 账号类型
     */
    public void login(Activity activity, AccountType accountType, XdLoginListener listener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        getLoginService().login(accountType, listener);
    }

    /**
     * 指定参数登陆
     *
     * @param params XParam
     */
    public void login(Activity activity, List<XParam> params, XdLoginListener listener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        getLoginService().login(params, listener);
    }

    /**
     * 登出
     */
    public void logout() {
        getLoginService().logout();
        // 上报登出事件
        XLog.d("XdManager", "上报退出登录状态事件！");
        getSDKService().uploadData(new AnalysisData(AnalysisScene.GAME_LOGOUT.getKey()));
    }

    /**
     * 绑定账号
     *
     * @param accountType 账号类型
     */
    public void bindAccount(AccountType accountType, XdBindListener listener) {
        // Binding, account deletion and SDK exit are passed straight to the login service with the
        // caller's listener, without analytics events.
        getLoginService().bindAccount(accountType, listener);
    }

    /**
     * 账号注销
     */
    public void deleteAccount(XdDeleteListener listener) {
        getLoginService().deleteAccount(listener);
    }

    /**
     * 退出游戏SDK
     */
    public void exitSDK(XdExitListener listener) {
        getLoginService().exitSDK(listener);
    }

    /**
     * 支付
     *
     * @param payParams 支付参数
     */
    public void pay(Activity activity, XdPayParams payParams, XdPayListener listener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        // The PAYMENT_OPEN event is uploaded once pay returns, whatever result the listener
        // reports.
        getPayService().pay(payParams, listener);
        // 上报调起支付事件
        XLog.d("XdManager", "上报游戏内拉起支付事件！");
        getSDKService().uploadData(new AnalysisData(AnalysisScene.PAYMENT_OPEN.getKey()));
    }

    /**
     * 展示广告
     *
     * @param params   广告参数
     * @param listener 监听
     */
    public void showAdvert(AdvertParams params, XdAdvertListener listener) {
        ((XdAdvertService) serviceContext.getService(XdServiceType.ADVERT))
                .showAdvert(params, listener);
    }

    /**
     * 隐藏广告
     *
     * @param params 广告参数
     */
    public void hideAdvert(AdvertParams params) {
        ((XdAdvertService) serviceContext.getService(XdServiceType.ADVERT))
                .hideAdvert(params);
    }

    /**
     * 获取渠道id
     */
    public String getChannelId() {
        // Before init completes, or after destroy, this returns an empty string instead of asking
        // the SDK service; after init, the value comes from that service rather than directly from
        // XdData.
        if(!inited){
            XLog.d("XdManager", "getChannelId failed! Please call after init！");
            return "";
        }
        String channelId = getSDKService().getChannelId();
        return channelId;
    }

    /**
     * 获取sdk渠道id
     */
    public String getSdkChannelId() {
        // Unlike getChannelId, this has no inited check and reads from the SDK service directly.
        String sdkChannelId = getSDKService().getSdkChannelId();
        return sdkChannelId;
    }

    /**
     * 通知订阅
     *
     * @param topic    主题
     * @param listener 监听
     */
    public void subscribePushTopic(String topic, XdSubscribeListener listener) {
        getNotificationService().subscribePushTopic(topic, listener);
    }

    /**
     * 取消订阅
     *
     * @param topic    主题
     * @param listener 监听
     */
    public void unsubscribePushTopic(String topic, XdSubscribeListener listener) {
        getNotificationService().unsubscribePushTopic(topic, listener);
    }

    /**
     * 释放sdk
     */
    public void destroy() {
        // Clears the stores and the Android manager first, then drops the service context and
        // configuration; after this, calls that reach serviceContext need another init.
        PreStore.getIns().destroy();
        XAndroidManager.getIns().destroy();

        inited = false;
        serviceContext.destroy();
        serviceContext = null;
        // Resets the configuration fields before dropping the reference, so any code still holding
        // the old XdData sees empty defaults.
        xdData.destroy();
        xdData = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This callback and the lifecycle forwards below use serviceContext unconditionally, so
        // they expect init to have run.
        serviceContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        serviceContext.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        serviceContext.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        serviceContext.onStart();
    }

    @Override
    public void onRestart() {
        serviceContext.onRestart();
    }

    @Override
    public void onResume() {
        serviceContext.onResume();
    }

    @Override
    public void onPause() {
        serviceContext.onPause();
    }

    @Override
    public void onStop() {
        serviceContext.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        serviceContext.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        serviceContext.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        serviceContext.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        serviceContext.onSaveInstanceState(outState);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The host may forward this before onCreate, which is where init runs, so a missing
        // context is skipped rather than forwarded.
        if (serviceContext == null) return; // 宿主在onCreate(即init)之前转发
        serviceContext.attachBaseContext(newBase);
    }

    private XdSDKService getSDKService() {
        // Each getter looks its service up by type and casts it; the cast holds as long as the
        // factory maps SDK, LOGIN, PAY and NOTIFICATION to these service classes.
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }

    private XdLoginService getLoginService() {
        return (XdLoginService) serviceContext.getService(XdServiceType.LOGIN);
    }

    private XdPayService getPayService() {
        return (XdPayService) serviceContext.getService(XdServiceType.PAY);
    }

    private XdNotificationService getNotificationService() {
        return (XdNotificationService) serviceContext.getService(XdServiceType.NOTIFICATION);
    }

}
