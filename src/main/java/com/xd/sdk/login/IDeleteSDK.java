/*
 * Contract for account deletion, with the outcome reported through a delete listener.
 */
package com.xd.sdk.login;

import com.xd.sdk.ISDK;

/**删除账号*/
public interface IDeleteSDK extends ISDK {

    void deleteAccount(SDKDeleteListener deleteListener);

}
