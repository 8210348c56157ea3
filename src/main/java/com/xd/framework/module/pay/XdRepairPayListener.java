/*
 * Marker interface adding nothing to SDKPayListener's callbacks.
 */
package com.xd.framework.module.pay;

import com.xd.sdk.pay.SDKPayListener;

public interface XdRepairPayListener extends SDKPayListener {

}
