/*
 * Adds no members to InitListener; init takes this type.
 */
package com.galdelor.open;

import com.galdelor.InitListener;

public interface GameSDKInitListener extends InitListener{
}
