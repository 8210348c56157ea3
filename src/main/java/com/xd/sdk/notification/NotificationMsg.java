/*
 * Final message type passed to INotificationSDK.push; it has no fields.
 */
package com.xd.sdk.notification;

public final class NotificationMsg {
}
