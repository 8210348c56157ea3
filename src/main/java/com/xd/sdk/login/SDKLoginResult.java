/*
 * Result of one provider login, tagged with its SDKType, that collects authentication and
 * verification key-value pairs as ordered XParam lists and wraps a BaseLoginResult. Its account
 * type is held separately from the one inside the wrapped result, and neither is synchronised with
 * the other.
 */
package com.xd.sdk.login;

import com.xd.XParam;
import com.xd.sdk.AccountType;
import com.xd.sdk.SDKType;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录结果
 */
public final class SDKLoginResult {

	private List<XParam> authParams;
	private List<XParam> verifyParams;
	private boolean needVerify;
	private BaseLoginResult loginResult;
	private SDKType sdkType;
	private AccountType accountType;

	/**
	 * Leaves sdkType and both parameter lists null; only the SDKType constructor creates the
	 * lists.
	 */
	private SDKLoginResult() {

	}

	public SDKLoginResult(SDKType sdkType) {
		this.sdkType = sdkType;
		authParams = new ArrayList<>();
		verifyParams = new ArrayList<>();
	}

	/**
	 * Entries are appended in call order, and duplicate keys are kept as separate entries.
	 */
	public void addAuthParam(String key, Object value) {
		XParam param = XParam.create(key, value);
		authParams.add(param);
	}

	/**
	 * Returns the live list, so changes made by the caller affect this result.
	 */
	public List<XParam> getAuthParams() {
		return authParams;
	}

	public void addVerifyParam(String key, Object value) {
		XParam param = XParam.create(key, value);
		verifyParams.add(param);
	}

	public List<XParam> getVerifyParams() {
		return verifyParams;
	}

	public void setLoginResult(BaseLoginResult loginResult) {
		this.loginResult = loginResult;
	}

	public BaseLoginResult getLoginResult() {
		return loginResult;
	}

	/**
	 * Only a regist_mark of exactly 1 counts, and a NullPointerException is thrown if
	 * setLoginResult was never called.
	 */
	public boolean isRegist() {
		return loginResult.getRegist_mark() == 1;
	}

	public SDKType getSdkType() {
		return sdkType;
	}

	public AccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
	}
}
