/*
 * Adds no members, so any implementation is also an SDKSubscribeListener.
 */
package com.xd.framework.module.notification;

import com.xd.sdk.notification.SDKSubscribeListener;

public interface XdSubscribeListener extends SDKSubscribeListener {

}
