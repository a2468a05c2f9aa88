/*
 * Holds the outcome of one HTTP call: the raw body bytes in the inherited responseData field, the
 * response headers, the HTTP status, a result code, any error, and the URL. These fields are
 * filled through the setters. getDetailErr and toString format them for logs, and destroyObject
 * clears the header map under the state lock. A static helper builds an instance by parsing
 * another Response's bytes as JSON.
 */
package com.selvanix.core.network.http;

import com.alibaba.fastjson.JSON;
import com.selvanix.core.network.request.Request;
import com.selvanix.core.network.response.Response;
import com.selvanix.music.util.Destroyable;

import java.util.List;
import java.util.Map;

/**
 * 该类包括了虾米HTTP响应的Header部分和Body部分
 */
public class XiaMiHttpResponse extends Response {

	/**
	 * header fields in the http resp
	 */
	private Map<String, List<String>> heads;
	/**
	 * http响应码
	 */
	private int responseCode;
	/**
	 * http body里的业务响应码
	 */
	private int resultCode;
	/**
	 * 请求遇到的异常
	 */
	private Throwable err;
	/**
	 * 请求的url
	 */
	private String url;

	public XiaMiHttpResponse() {
	}

	public XiaMiHttpResponse(Request request) {
		super(request);
	}

	public byte[] getHttpResponseData() {
		return this.responseData;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Throwable getErr() {
		return err;
	}

	public void setErr(Throwable err) {
		this.err = err;
	}

	public String getDetailErr() {
		// Example: url "x", status 200, result code 0 and no error give "url:x resp
		// code:200,result code:0,exception:". With an error, the last field holds its simple class
		// name, a slash and its message.
		return String.format("url:%s resp code:%d,result code:%s,exception:%s", this.url, this.responseCode, this.resultCode,
				err == null ? "" : err.getClass().getSimpleName() + "/" + err.getMessage());
	}

	public void setHttpResponseData(byte[] data) {
		this.responseData = data;
	}

	public Map<String, List<String>> getHeads() {
		return heads;
	}

	public void setHeads(Map<String, List<String>> heads) {
		this.heads = heads;
	}

	public void setResponseResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	@Override
	public void destroyObject(boolean force) {
		// Locks on the current state value. Only the header map is emptied; responseData, url and
		// err keep their values.
		synchronized (state) {
			setState(Destroyable.DestroyableObjectState.DESTROYING);
			if (heads != null) {
				heads.clear();
			}

			setState(Destroyable.DestroyableObjectState.DESTROYED);
		}
	}

	@Override
	public String toString() {
		// The body bytes are decoded with the platform default charset.
		return "XiaMiHttpResponse [resultCode=" + resultCode + ", byteData=" + (responseData != null ? new String(responseData) : "")
				+ ", connHeadFields=" + heads + "]";
	}

	/**
	 * 从网络返回的结果构造XiaMiHttpResponse
	 * 
	 * @param response
	 * @return
	 */
	public static XiaMiHttpResponse getXiaMiHttpResponse(Response response) {
		String target = new String(response.getResponse());

		// fastjson parses the input's body bytes into a new instance, so only the properties named
		// in the JSON are set; the input's own headers and codes are not copied.
		XiaMiHttpResponse XiaMiHttpResponse = JSON.parseObject(response.getResponse(), XiaMiHttpResponse.class);
		return XiaMiHttpResponse;
	}
}
