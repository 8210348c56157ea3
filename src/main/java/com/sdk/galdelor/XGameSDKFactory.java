/*
 * Implements ISDKFactory by returning a new XGameSDK built with SDKType.XD_GAME on each call.
 */
package com.sdk.galdelor;

import com.xd.sdk.ISDK;
import com.xd.sdk.ISDKFactory;
import com.xd.sdk.SDKType;

public class XGameSDKFactory implements ISDKFactory {
    @Override
    public ISDK createSDK() {
        return new XGameSDK(SDKType.XD_GAME);
    }
}
