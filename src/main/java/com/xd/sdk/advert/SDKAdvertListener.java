/*
 * Callback an advert provider uses to report events; a click is the only event declared here.
 */
package com.xd.sdk.advert;

import com.xd.XListener;

/**
 * 广告sdk回调
 */
public interface SDKAdvertListener extends XListener {

    void onClick();
}
