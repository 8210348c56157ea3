/*
 * Mutable login result whose setters return this so calls can be chained, while clear() puts every
 * field except isAutoLogin back to empty strings, zeros and AccountType.DEFAULT. Chained setters
 * return BaseLoginResult, so a subclass must cast to call its own setters in the same chain.
 */
package com.xd.sdk.login;

import com.xd.sdk.AccountType;

/**
 * 登录结果（基类）
 */
public abstract class BaseLoginResult {

	protected int identity;
	protected String uid;
	protected String token;
	protected String session;
	protected int regist_mark;
	protected String channel;
	protected AccountType accountType;

	/**
	 * clear() does not touch this flag, so it keeps its value across a clear.
	 */
	protected boolean isAutoLogin = false;

	public BaseLoginResult() {
		// Because the constructor calls clear(), a subclass override of it runs before that
		// subclass's own field initializers.
		clear();
	}

	public void clear() {
		identity = 0;
		uid = "";
		token = "";
		session = "";
		regist_mark = 0;
		channel = "";
		accountType = AccountType.DEFAULT;
	}

	public int getIdentity() {
		return identity;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getSession() {
		return session;
	}

	/**
	 * SDKLoginResult.isRegist counts only the value 1 as a new registration.
	 */
	public int getRegist_mark() {
		return regist_mark;
	}

	public String getChannel() {
		return channel;
	}

	public AccountType getAccountType() {
		return accountType;
	}

	public BaseLoginResult setIdentity(int identity) {
		this.identity = identity;
		return this;
	}

	public BaseLoginResult setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public BaseLoginResult setToken(String token) {
		this.token = token;
		return this;
	}

	public BaseLoginResult setSession(String session) {
		this.session = session;
		return this;
	}

	public BaseLoginResult setRegist_mark(int regist_mark) {
		this.regist_mark = regist_mark;
		return this;
	}

	public BaseLoginResult setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public BaseLoginResult setAccountType(AccountType accountType) {
		this.accountType = accountType;
		return this;
	}

	/**
	 * Sets isAutoLogin despite the name, and returns void, so it cannot be used in a setter chain.
	 */
	public void setIsLogin(boolean isLogin){
		this.isAutoLogin = isLogin;
	}

	public boolean isAutoLogin(){
		return isAutoLogin;
	}

	/**
	 * After clear() the type is DEFAULT, so this is false until GUEST is set explicitly; a null
	 * type also gives false.
	 */
	public boolean isGuest() {
		return accountType == AccountType.GUEST;
	}
}
