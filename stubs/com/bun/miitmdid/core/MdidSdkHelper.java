/*
 * Stand-in for com.bun.miitmdid.core.MdidSdkHelper of the MSA OAID SDK 1.0.25 (a vendor AAR that is not
 * published to any registry). The real SDK asks the phone's vendor service for the OAID; this one answers for
 * this device with a name-based UUID of Settings.Secure.ANDROID_ID. Like the real SDK, it answers later
 * through the listener (posted to the main thread). Its caller does not read the returned code.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean logOn, final IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final boolean supported = androidId != null && !androidId.isEmpty();
        final String oaid = supported ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString() : "";
        final IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(supported, supplier);
            }
        });
        return 0;
    }
}
