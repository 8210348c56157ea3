/*
 * Application base class that writes a debug log line when the process starts, then runs the
 * default startup.
 */
package com.sdk;

import android.app.Application;
import android.util.Log;

public class XApplication extends Application {
    @Override
    public void onCreate() {
        Log.d("XApplication", "onCreate");
        super.onCreate();
    }
}
