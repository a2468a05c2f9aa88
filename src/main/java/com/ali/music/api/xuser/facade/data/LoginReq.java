/*
 * Request model with two strings, account and password, bound to JSON keys of the same names. Both
 * start as the empty string.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LoginReq implements Serializable { 
	/**
	* password
	*/
	@JSONField(name = "password")
	private String mPassword = "";

	/**
	* account
	*/
	@JSONField(name = "account")
	private String mAccount = "";

	public String getPassword() {
		return mPassword;
	}

	/**
	 * Stores the value as given, including null.
	 */
	public void setPassword(String password) {
		this.mPassword = password;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String account) {
		this.mAccount = account;
	}
}
