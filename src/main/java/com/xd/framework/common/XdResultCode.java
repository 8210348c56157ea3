/*
 * Enum implementing IResultCode that reports the numeric id and message each constant receives in
 * its constructor.
 */
package com.xd.framework.common;

import com.xd.result.IResultCode;

public enum XdResultCode implements IResultCode{
	
	;
	
	private int id;
	private String msg;
	
	private XdResultCode(int id, String msg) {
		this.id = id;
		this.msg = msg;
	}
	
	@Override
	public String getMessage() {
		return msg;
	}

	@Override
	public int getId() {
		return id;
	}

}
