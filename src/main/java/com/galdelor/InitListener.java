/*
 * The listener type that init reports its success or failure to.
 */
package com.galdelor;

import com.xd.XListener;

public interface InitListener extends XListener {
}
