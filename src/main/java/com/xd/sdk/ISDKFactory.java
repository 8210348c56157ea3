package com.xd.sdk;

/**
 * The factory to create the SDK instance.
 */
public interface ISDKFactory {

    /**
     * Create an instance of the SDK.
     *
     * @return SDK instance
     */
    ISDK createSDK();

}
