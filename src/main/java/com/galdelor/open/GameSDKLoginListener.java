/*
 * Adds no members to LoginListener; login takes this type.
 */
package com.galdelor.open;

import com.galdelor.module.login.LoginListener;

public interface GameSDKLoginListener extends LoginListener{
}
