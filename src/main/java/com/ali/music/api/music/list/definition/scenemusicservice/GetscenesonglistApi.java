/*
 * Builds the remote call that fetches the songs of a scene from a FacadeGetSceneSongListReq. It
 * follows the same two-step shape as the scene list call. The constructor stores the model in a
 * request and registers the bare response type. onCreateApiCall combines that request with a fixed
 * name, version 1.0, GET and the MtopApiResponse-wrapped type kept in mTypeReference.
 */
package com.ali.music.api.music.list.definition.scenemusicservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.music.list.data.FacadeGetSceneSongListReq;
import com.ali.music.api.music.list.data.FacadeGetSceneSongListResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class GetscenesonglistApi extends MtopBaseApi<FacadeGetSceneSongListReq, FacadeGetSceneSongListResp> {

	public GetscenesonglistApi(FacadeGetSceneSongListReq model) {
		MtopBaseRequest<FacadeGetSceneSongListReq> request = new MtopBaseRequest<FacadeGetSceneSongListReq>();
		request.setModel(model);
		setRequest(request);

		// The bare response type goes to the base class here, while the wrapped form in
		// mTypeReference goes to the call itself; the two must name the same response class.
		setResponseTypeReference(new TypeReference<FacadeGetSceneSongListResp>() {});
	}
	
	@Override
	protected MtopApiCall onCreateApiCall() {
		MtopApiCall apiCall = new MtopApiCall<>();
		apiCall.setApiName(".music.list.Scenemusicservice.getscenesonglist");
		// Depends on setApiName having run on the line above, because it rebuilds the full name
		// from what getApiFullName returns, lowercased and prefixed with "mtop.".
		apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
		apiCall.setApiVersion("1.0");
		apiCall.setRequest(getRequest());
		apiCall.setRequestType(MethodEnum.GET);
		apiCall.setTypeReference(mTypeReference);
		return apiCall;
	}
	
	/**
	 * Set by a field initializer, so it is already in place when the instance is built and
	 * onCreateApiCall reads it.
	 */
	private TypeReference mTypeReference = new TypeReference<MtopApiResponse<FacadeGetSceneSongListResp>>() {};

}
