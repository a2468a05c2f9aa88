/*
 * Holds one country-code entry as four strings, code, prefix, initials and name, each bound to the
 * JSON key of the same name. Each string starts as the empty string.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CountryCodePO implements Serializable { 
	/**
	* code
	*/
	@JSONField(name = "code")
	private String mCode = "";

	/**
	* prefix
	*/
	@JSONField(name = "prefix")
	private String mPrefix = "";

	/**
	* initials
	*/
	@JSONField(name = "initials")
	private String mInitials = "";

	/**
	* name
	*/
	@JSONField(name = "name")
	private String mName = "";

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public String getPrefix() {
		return mPrefix;
	}

	/**
	 * prefix is kept as text, so any leading sign or zeros are kept exactly as given.
	 */
	public void setPrefix(String prefix) {
		this.mPrefix = prefix;
	}

	public String getInitials() {
		return mInitials;
	}

	public void setInitials(String initials) {
		this.mInitials = initials;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}
}
