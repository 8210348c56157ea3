/*
 * Reports account deletion through one callback that carries a boolean flag.
 */
package com.xd.sdk.login;

/**删除账号*/
public interface SDKDeleteListener {

    void onDeleteAccount(boolean isCallOut);

}
