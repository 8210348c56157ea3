/*
 * Contract for a result code, a numeric id with its message, read by ErrorMsg.fromCode.
 */
package com.xd.result;

/**
 * 错误码
 */
public interface IResultCode {

    int getId();

    String getMessage();

}
