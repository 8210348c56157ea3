/*
 * Marker interface that extends XListener and adds no members.
 */
package com.galdelor.core;

import com.xd.XListener;

public interface GameListener extends XListener {

}
