/*
 * Carries an error code and message, plus an account type and an auto-login flag that are set
 * afterwards. Because the constructor is private, instances come only from the three factories,
 * which fill code and msg from explicit values, an IResultCode or a JSON string through update or
 * updateFromJson.
 */
package com.xd.result;

import com.xd.sdk.AccountType;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorMsg {

    private int code;
    private String msg;

    private AccountType accountType;
    private boolean isAutoLogin;

    private ErrorMsg() {

    }

    private ErrorMsg update(int code, String msg) {
        this.code = code;
        this.msg = msg;
        return this;
    }

    public static ErrorMsg create(int code, String msg) {
        return new ErrorMsg().update(code, msg);
    }

    public static ErrorMsg fromCode(IResultCode resultCode) {
        return new ErrorMsg().update(resultCode.getId(), resultCode.getMessage());
    }

    public static ErrorMsg fromJson(String body) {
        return new ErrorMsg().updateFromJson(body);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            // code is written as a string and accountType through String.valueOf, so an unset type
            // appears as the text null, and isAutoLogin is not written at all.
            object.put("code", String.valueOf(code));
            object.put("msg", msg);
            object.put("accountType", String.valueOf(accountType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private ErrorMsg updateFromJson(String jsonStr) {
        try {
            JSONObject json;
            if (jsonStr.isEmpty()) {
                json = new JSONObject();
            } else {
                json = new JSONObject(jsonStr);
            }
            // msg is set before code is parsed, so a body without code keeps its msg while
            // parseInt throws and code stays 0. optString turns a numeric code into text, so
            // {"code":7,"msg":"x"} gives code 7, and malformed JSON leaves msg null and code 0.
            msg = json.optString("msg", "");
            code = Integer.parseInt(json.optString("code", ""));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return this;
    }
}
