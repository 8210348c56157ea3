/*
 * Creates a fresh service for a given XdServiceType: SDK, LOGIN, PAY, ADVERT and NOTIFICATION each
 * map to their own service class, constructed with that same type.
 */
package com.xd.framework.module;

import com.xd.framework.module.advert.XdAdvertService;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.notification.XdNotificationService;
import com.xd.framework.module.pay.XdPayService;
import com.xd.service.BaseService;

public final class XdServiceFactory {

	public static BaseService create(XdServiceType type) {
		if(type == XdServiceType.SDK) {
			return new XdSDKService(type);
		} else if(type == XdServiceType.LOGIN) {
			return new  XdLoginService(type);
		} else if(type == XdServiceType.PAY) {
			return new  XdPayService(type);
		} else if(type == XdServiceType.ADVERT) {
			return new  XdAdvertService(type);
		} else if(type == XdServiceType.NOTIFICATION) {
			return new  XdNotificationService(type);
		} else {
			// Any other type, including null, yields null, so callers must check the result.
			return null;
		}
	}

}
