/*
 * Adds no members, so any implementation is also an SDKNotificationListener.
 */
package com.xd.framework.module.notification;

import com.xd.sdk.notification.SDKNotificationListener;

public interface XdNotificationListener extends SDKNotificationListener {

}
