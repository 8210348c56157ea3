/*
 * Connects the configured push SDK to the server. registerNotificationListener fetches the SDK
 * from the SDK service and hooks token updates. Each new token is kept in currToken and posted
 * with the logged-in uid to the sync URL. push and the topic calls forward to the same SDK.
 * registerNotificationListener must run first: until then currSDK is null, so push,
 * subscribePushTopic and unsubscribePushTopic only log and return. Token sync also needs a uid
 * from the login service, so a token that arrives before login waits in currToken until
 * syncFcmToken is called again.
 */
package com.xd.framework.module.notification;

import com.xd.XUtils;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.notification.dto.XdSyncFcmTokenDTO;
import com.xd.http.HttpListener;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.notification.INotificationSDK;
import com.xd.sdk.notification.NotificationMsg;
import com.xd.sdk.notification.SDKNotificationListener;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

public class XdNotificationService extends BaseService {

    // 根据配置获取sdk
    private INotificationSDK currSDK;

    // 推送token
    private String currToken;

    public XdNotificationService(IServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        // Init succeeds at once. The SDK lookup is left to registerNotificationListener.
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        // Clearing currSDK makes the forwarding methods return early until
        // registerNotificationListener runs again.
        currSDK = null;
        currToken = "";
    }

    ///////////////////////////////////////////////////////////////////////////
    // API
    ///////////////////////////////////////////////////////////////////////////

    public void registerNotificationListener() {
        // The SDK is looked up on every call, so calling this again replaces currSDK and registers
        // one more listener on the instance returned.
        currSDK = getSDKService().getSDK(SDKFunctionType.NOTIFICATION);

        if (null == currSDK) {
            log("没有配置推送sdk，请查看配置");
            return;
        }

        // 设置token更新回调
        log("设置推送token更新回调");
        currSDK.registerListener(new SDKNotificationListener() {
            @Override
            public void onNewToken(String newToken) {
                log("onNewToken：" + newToken);
                // The token is stored before syncing, so a sync that stops for lack of a uid can
                // be retried later from currToken.
                currToken = newToken;

                // 同步token
                syncFcmToken();
            }
        });
    }

    public void push(NotificationMsg notificationMsg) {
        if (null == currSDK) {
            log("没有配置推送sdk，请查看配置");
            return;
        }

        currSDK.push(notificationMsg);
    }

    public void subscribePushTopic(String topic, XdSubscribeListener subscribeListener) {
        if (null == currSDK) {
            log("没有配置推送sdk，请查看配置");
            return;
        }

        currSDK.subscribePushTopic(topic, subscribeListener);
    }

    public void unsubscribePushTopic(String topic, XdSubscribeListener subscribeListener) {
        if (null == currSDK) {
            log("没有配置推送sdk，请查看配置");
            return;
        }

        currSDK.unsubscribePushTopic(topic, subscribeListener);
    }
    ///////////////////////////////////////////////////////////////////////////
    // 方法实现
    ///////////////////////////////////////////////////////////////////////////

    public void syncFcmToken() {
        log("开始检查token同步");
        if (XUtils.isEmpty(currToken)) {
            log("未成功获取推送token，请检查推送sdk是否正常获取！");
            return;
        }
        // The uid is read from the login service at call time, so the sync is tied to whoever is
        // logged in at that moment.
        String uid = getLoginService().getLoginResult().getUid();
        if (XUtils.isEmpty(uid)) {
            log("uid为空登录成功后才能同步token！");
            return;
        }

        // The timestamp is in whole seconds. For example, 1700000000123 ms / 1000 gives 1700000000
        // by long division, and that is then turned into a string.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        String url = XdUrlKey.SYNC_FCM_TOKEN_PATH.getUrl();

        XdSyncFcmTokenDTO dto = XdSyncFcmTokenDTO.create();
        dto.setFcm_token(currToken);
        dto.setUid(uid);
        // setTimestamp returns the DTO, so setSign can be chained. setSign runs last, after token,
        // uid and timestamp are set.
        dto.setTimestamp(ts).setSign();

        // The callback only logs success or failure. Nothing is retried, and currToken is left
        // unchanged.
        HttpUtils.getIns().postJson(url,
                XUtils.toJson(dto),
                new HttpListener<Object>() {
                    @Override
                    public void onFinishRequest(HttpResult<Object> result) {
                        if (result.isSuccessful()) {
                            log("同步token成功");
                        } else {
                            log("同步token失败");
                        }
                    }
                },
                Object.class);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其它
    ///////////////////////////////////////////////////////////////////////////

    private XdSDKService getSDKService() {
        // Both services are taken from the shared serviceContext by type and cast to their
        // concrete classes.
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }

    private XdLoginService getLoginService() {
        return (XdLoginService) serviceContext.getService(XdServiceType.LOGIN);
    }
}
