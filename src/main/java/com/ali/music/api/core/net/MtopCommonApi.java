/*
 * Builds a generic API call from a name, a version and a parameter string, for callers without a
 * typed model. The constructor turns the parameter string into the request model through getModel.
 * onCreateApiCall then copies the name, version, request, HTTP method and JSON type into an
 * MtopApiCall, marked to skip JSON parsing and to keep the raw response string.
 */
package com.ali.music.api.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;

public class MtopCommonApi extends MtopBaseApi<Object, String>{

	/**
	 * Describes the response as MtopApiResponse<String>; the same instance is handed to every call
	 * this object creates.
	 */
	private TypeReference mTypeReference = new TypeReference<MtopApiResponse<String>>(){};
	private String mApiName = "";
	private String mApiVersion = "";
	private String mApiParams = "";
	private MethodEnum mMethodEnum = MethodEnum.POST;
	private JsonTypeEnum mJsonType = JsonTypeEnum.JSON;
	
	/**
	 * When params is null the model is left null; otherwise it is whatever getModel makes of the
	 * string.
	 */
	public MtopCommonApi(String name, String version, String params, MethodEnum methodEnum) {
		this.mApiName = name;
		this.mApiVersion = version;
		this.mApiParams = params;
		this.mMethodEnum = methodEnum;
		
		mRequest = new MtopBaseRequest<Object>();
		if(mApiParams != null){
			mRequest.setModel(getModel(mApiParams));
		}
	}
	
	public JsonTypeEnum getJsonType() {
		return mJsonType;
	}
	
	public void setJsonType(JsonTypeEnum jsonType) {
		this.mJsonType = jsonType;
	}

	public String getApiName() {
		return mApiName;
	}

	public void setApiName(String apiName) {
		this.mApiName = apiName;
	}

	public String getApiVersion() {
		return mApiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.mApiVersion = apiVersion;
	}

	public String getApiParams() {
		return mApiParams;
	}

	/**
	 * Only the stored string changes; the request model built in the constructor is not rebuilt
	 * from the new params.
	 */
	public void setApiParams(String apiParams) {
		this.mApiParams = apiParams;
	}
	
	@Override
	public MtopBaseRequest<Object> getRequest() {
		return mRequest;
	}
	
	@Override
	public void setRequest(MtopBaseRequest<Object> request) {
		mRequest = request;
	}
	
	/**
	 * Tries each reading in turn and keeps the first that does not throw: a JSON object, then a
	 * long, a float, a double, and finally a case-insensitive "true" or "false". If none fits, the
	 * original string is returned. Because Float is tried before Double, numeric text that Long
	 * rejects usually becomes a Float. For example, if the JSON parse of "3.5" throws, Long fails
	 * and the result is Float 3.5. The constructor's null check keeps json non-null here.
	 */
	private Object getModel(String json) {
		Object obj = json;
		try {
			obj = JSON.parseObject(json);
		} catch (Throwable e) {
			try {
				obj = Long.parseLong(json);
			} catch (Throwable ex) {
				try {
					obj = Float.parseFloat(json);
				} catch (Throwable exx) {
					try {
						obj = Double.parseDouble(json);
					} catch (Throwable exxx) {
						if(json.equalsIgnoreCase("true")){
							obj = true;
						}else if(json.equalsIgnoreCase("false")){
							obj = false;
						}
					}
				}
			}
		}
		return obj;
	}

	@Override
	protected MtopApiCall onCreateApiCall() {
		MtopApiCall<Object, String> apiCall = new MtopApiCall<Object, String>();
		apiCall.setApiFullName(getApiName());
		apiCall.setApiVersion(getApiVersion());
		apiCall.setRequest(getRequest());
		apiCall.setRequestType(mMethodEnum);
		apiCall.setTypeReference(mTypeReference);
		apiCall.setJsonType(mJsonType);
		// The result type is String, so the call is told to keep the raw response text instead of
		// decoding it into a model.
		apiCall.setSkipJsonParse(true);
		apiCall.setNeedRawMtopString(true);

		return apiCall;
	}
}
