/*
 * Reads the Google advertising ID straight from the Google Play services binder, without its
 * client library. It binds the identifier service and blocks until the connection callback
 * supplies the binder. It then sends one transaction carrying the interface token and reads the ID
 * string from the reply. The connection is unbound on both the failure path and the normal path.
 */
package com.xd.android.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 不依赖Play Services获取Google广告ID，须在子线程调用
 */
public class AdvertisingIdClient {

    public static String getGoogleAdId(Context context) throws Exception {
        // Holds one binder; an offer made while one is still queued is dropped.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection);
            throw new IOException("Google Play connection failed");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // take() waits for onServiceConnected, which Android delivers on the main thread, so
            // calling this from the main thread would block forever.
            binders.take().transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(connection);
        }
    }
}
