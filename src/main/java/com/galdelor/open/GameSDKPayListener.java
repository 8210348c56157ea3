/*
 * Adds no members to PayListener; pay takes this type.
 */
package com.galdelor.open;

import com.galdelor.module.pay.PayListener;

public interface GameSDKPayListener extends PayListener{
}
