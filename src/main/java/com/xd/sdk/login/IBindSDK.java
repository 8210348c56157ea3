/*
 * Binding takes an AccountType enum, but the check for an existing binding takes the account type
 * as a String.
 */
package com.xd.sdk.login;

import com.xd.sdk.AccountType;
import com.xd.sdk.ISDK;

/**
 * 绑定sdk
 * 
 */
public interface IBindSDK extends ISDK {
	
	void bindAccount(AccountType accountType, SDKBindListener bindListener);
	
	//是否绑定过该账号
	boolean isBindAccount(String accountType);

}
