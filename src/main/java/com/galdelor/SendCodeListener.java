/*
 * Declares a listener type that adds nothing to XListener.
 */
package com.galdelor;

import com.xd.XListener;

public interface SendCodeListener extends XListener {
}
