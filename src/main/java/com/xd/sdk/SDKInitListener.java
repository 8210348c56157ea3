/*
 * Marker type for init callbacks; all its methods come from XListener.
 */
package com.xd.sdk;

import com.xd.XListener;

public interface SDKInitListener extends XListener {

}
