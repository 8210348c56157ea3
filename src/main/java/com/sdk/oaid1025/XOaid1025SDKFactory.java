/*
 * Creates the OAID SDK instance tagged SDKType.OAID1025 whenever createSDK is called.
 */
package com.sdk.oaid1025;

import com.xd.sdk.ISDK;
import com.xd.sdk.ISDKFactory;
import com.xd.sdk.SDKType;

public class XOaid1025SDKFactory implements ISDKFactory {
    @Override
    public ISDK createSDK() {
        return new XOaid1025SDK(SDKType.OAID1025);
    }
}
