/*
 * Application class whose onCreate only runs XApplication's own setup.
 */
package com.sdk.demo;

import com.sdk.XApplication;

public class SDKApplication extends XApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
