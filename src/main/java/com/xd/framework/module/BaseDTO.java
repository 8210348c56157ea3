/*
 * Base of the DTOs here: carries a timestamp and a sign, which Jackson writes under the keys
 * timestamp and sign.
 */
package com.xd.framework.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.XUtils;
import com.xd.framework.XdManager;

public abstract class BaseDTO {

	///时间戳
	@JsonProperty("timestamp")
	private String timestamp;
	/**签名**/
	@JsonProperty("sign")
	private String sign;
	
	public BaseDTO() {
		
	}


	public BaseDTO setTimestamp(String timestamp) {
		this.timestamp = timestamp;
		return this;
	}


	public String getTimestamp() {
		return timestamp;
	}


	public String getSign() {
		return sign;
	}


	/**
	 * Computes the sign from this whole object plus the app id and app key in XdData. It should
	 * therefore run only after every other field, timestamp included, has been set.
	 */
	public void setSign() {
		this.sign = XUtils.generateSign(this, XdManager.get().getXdData().getAppId(), XdManager.get().getXdData().getAppKey());
	}

}
