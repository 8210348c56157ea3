/*
 * Callback that receives a new token string through onNewToken.
 */
package com.xd.sdk.notification;

public interface SDKNotificationListener {
    void onNewToken(String token);
}
