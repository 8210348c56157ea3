/*
 * Declares the notification SDK: pushing a message, subscribing and unsubscribing push topics with
 * an outcome callback, and registering a token listener.
 */
package com.xd.sdk.notification;

import com.xd.sdk.ISDK;

public interface INotificationSDK extends ISDK {
    void push(NotificationMsg msg);

    void subscribePushTopic(String topic, SDKSubscribeListener listener);

    void unsubscribePushTopic(String topic, SDKSubscribeListener listener);

    void registerListener(SDKNotificationListener listener);
}
