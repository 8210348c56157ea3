/*
 * The outcome of a bind is reported as success with no data, or as failure carrying an ErrorMsg.
 */
package com.xd.sdk.login;

import com.xd.result.ErrorMsg;

/**
 * 绑定
 */
public interface SDKBindListener {
	
	void onBindSucceed();
		
	void onBindFail(ErrorMsg err);

}
