/*
 * Typed MTOP API that wraps a request model and builds an MtopApiCall from the stored name,
 * version, method and response type. The shorter constructor uses version 1.0, and the Get and
 * Post subclasses fix the method.
 */
package com.selvanix.music.common.service.business.mtop;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class MtopXiamiApi<I, O> extends MtopBaseApi<I, O> {

	private final TypeReference<MtopApiResponse<O>> mTypeReference;

	private final String mApiName;

	private final String mApiVersion;

	private final MethodEnum mMethodEnum;

	private static final String DEFAULT_API_VERSION = "1.0";

	public MtopXiamiApi(String apiName, MethodEnum methodEnum, I model, TypeReference<MtopApiResponse<O>> typeReference) {
		this(apiName, DEFAULT_API_VERSION, methodEnum, model, typeReference);
	}
	
	public MtopXiamiApi(String apiName, String apiVersion, MethodEnum methodEnum, I model, TypeReference<MtopApiResponse<O>> typeReference) {
		mApiName = apiName;
		mApiVersion = apiVersion;
		mMethodEnum = methodEnum;
		mTypeReference = typeReference;
		MtopBaseRequest<I> request = new MtopBaseRequest<I>();
		request.setModel(model);
		setRequest(request);

		setResponseTypeReference(new TypeReference<O>() {
		});
	}

	@Override
	protected MtopApiCall onCreateApiCall() {
		MtopApiCall call = new MtopApiCall<>();
		// The API name is sent in lower case, so callers may pass any case. The call also gets the
		// request built in the constructor and the caller's response type reference.
		call.setApiFullName(mApiName.toLowerCase());
        call.setApiVersion(mApiVersion);
		call.setRequest(getRequest());
		call.setRequestType(mMethodEnum);
		call.setTypeReference(mTypeReference);
		return call;
	}

}
