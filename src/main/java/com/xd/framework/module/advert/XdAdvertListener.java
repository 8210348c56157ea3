/*
 * Names the advert callback type; it adds nothing to SDKAdvertListener.
 */
package com.xd.framework.module.advert;

import com.xd.sdk.advert.SDKAdvertListener;

public interface XdAdvertListener extends SDKAdvertListener {
}
