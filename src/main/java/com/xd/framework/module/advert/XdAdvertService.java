/*
 * Passes advert show and hide requests to whichever SDK the SDK service holds for the ADVERT
 * function. That SDK is looked up again on each call. Initialization succeeds at once and destroy
 * does nothing, so no state lives here between calls.
 */
package com.xd.framework.module.advert;

import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.advert.IAdvertSDK;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

public class XdAdvertService extends BaseService {
    public XdAdvertService(IServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {

    }

    /**
     * 打开广告
     */
    public void showAdvert(AdvertParams advertParams, XdAdvertListener listener) {
        IAdvertSDK advertSDK = getSDKService().getSDK(SDKFunctionType.ADVERT);
        if (advertSDK == null) {
            log("没有配置广告sdk，请查看配置");
            // With no advert SDK the caller still gets a SHOW_ADVERT_FAIL error instead of waiting
            // on a missing SDK. Hiding takes no listener, so that path only logs.
            listener.onFail(ErrorMsg.fromCode(SDKResultCode.SHOW_ADVERT_FAIL));
            return;
        }
        advertSDK.showAdvert(advertParams, listener);
    }

    /**
     * 隐藏广告
     */
    public void hideAdvert(AdvertParams advertParams) {
        IAdvertSDK advertSDK = getSDKService().getSDK(SDKFunctionType.ADVERT);
        if (advertSDK == null) {
            log("没有配置广告sdk，请查看配置");
            return;
        }
        advertSDK.hideAdvert(advertParams);
    }

    private XdSDKService getSDKService() {
        // The service is fetched from the shared context on every call rather than held in a
        // field.
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }
}
