/*
 * Creates a new service instance for a GameSDKServiceType: GAME, FLOAT, VIEW, LOGIN and PAY each
 * map to their own class, and any other type gives null.
 */
package com.galdelor.core.service;

import com.xd.service.BaseService;
import com.galdelor.GameSDKService;
import com.galdelor.core.view.ViewService;
import com.galdelor.module.floatView.FloatService;
import com.galdelor.module.login.LoginService;
import com.galdelor.module.pay.PayService;

public class GameSDKServiceFactory {

    public static BaseService buildService(GameSDKServiceType serviceType) {
        if (serviceType == GameSDKServiceType.GAME) {
            return new GameSDKService(serviceType);
        } else if (serviceType == GameSDKServiceType.FLOAT) {
            return new FloatService(serviceType);
        } else if (serviceType == GameSDKServiceType.VIEW) {
            return new ViewService(serviceType);
        } else if (serviceType == GameSDKServiceType.LOGIN) {
            return new LoginService(serviceType);
        } else if (serviceType == GameSDKServiceType.PAY) {
            return new PayService(serviceType);
        }
        // Unmatched types, null included, fall through to here, so callers must check the result
        // before using it.
        return null;
    }
}
