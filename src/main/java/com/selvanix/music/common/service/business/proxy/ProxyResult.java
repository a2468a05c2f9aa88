/*
 * Serializable envelope for one proxy response: the Proxy class and name naming the source, a type
 * code for the request, an error code and message, an action name and a typed payload. Three
 * constructors fill fewer fields in turn, leaving unset ints at 0 and references null, and every
 * field has a plain getter and setter.
 */
package com.selvanix.music.common.service.business.proxy;

import java.io.Serializable;

public class ProxyResult<T> implements Serializable {
	/**
	 * 代理类
	 */
	@SuppressWarnings("rawtypes")
	private Class<? extends Proxy> mProxy;
	/**
	 * 代理类 name，同 type 属性配合，作为 Proxy 唯一标志符
	 */
	private String mProxyName;
	/**
	 * 就是通过代理实现的某一种业务的具体请求，比如请求登陆uinfo，
	 * 某一 Proxy 类中定义的各种请求业务就可以由不同的 type 来唯一标识
	 */
	private int mType;
	/**
	 * 错误码
	 */
	private int mError;
	/**
	 * 错误消息
	 */
	private String mMsg;
	/*
	* 函数名
	* */
	private String mActionName;
	/**
	 * 请求返回对象
	 */
	private T mData;


	public ProxyResult(){}

	/**
	 * Fills every field except mActionName, which only setmActionName sets.
	 */
	public ProxyResult(Class<? extends Proxy> proxy, String name, int type, int error, String msg, T data) {
		super();
		this.mProxy = proxy;
		this.mProxyName = name;
		this.mType = type;
		this.mError = error;
		this.mMsg = msg;
		this.mData = data;
	}

	/**
	 * Name and message stay null and getError returns 0.
	 */
	public ProxyResult(Class<? extends Proxy> proxy, int type, T data) {
		super();
		this.mProxy = proxy;
		this.mType = type;
		this.mData = data;
	}

	/**
	 * Only the source class is set; the rest must be filled through setters.
	 */
	public ProxyResult(Class<? extends Proxy> proxy) {
		super();
		this.mProxy = proxy;
	}

	public Class<? extends Proxy> getProxy() {
		return mProxy;
	}

	public void setProxy(Class<? extends Proxy> proxy) {
		this.mProxy = proxy;
	}

	public String getProxyName() {
		return mProxyName;
	}

	public void setProxyName(String name) {
		this.mProxyName = name;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getError() {
		return mError;
	}

	public void setError(int error) {
		this.mError = error;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setMsg(String msg) {
		this.mMsg = msg;
	}

	public T getData() {
		return mData;
	}

	public void setData(T data) {
		this.mData = data;
	}

	public String getmActionName() {
		return mActionName;
	}

	public void setmActionName(String mActionName) {
		this.mActionName = mActionName;
	}
}
