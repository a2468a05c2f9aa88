/*
 * Builds the remote call that fetches the scene list from a GetSceneListReq. The constructor wraps
 * the model in a request and registers the bare GetSceneListResp type. onCreateApiCall then
 * assembles the call from that stored request, a fixed API name, version 1.0 and GET. It also
 * passes the type wrapped in MtopApiResponse that is held in mTypeReference.
 */
package com.ali.music.api.music.list.definition.scenemusicservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.music.list.data.GetSceneListReq;
import com.ali.music.api.music.list.data.GetSceneListResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class GetscenelistApi extends MtopBaseApi<GetSceneListReq, GetSceneListResp> {

	public GetscenelistApi(GetSceneListReq model) {
		MtopBaseRequest<GetSceneListReq> request = new MtopBaseRequest<GetSceneListReq>();
		request.setModel(model);
		setRequest(request);

		setResponseTypeReference(new TypeReference<GetSceneListResp>() {});
	}
	
	@Override
	protected MtopApiCall onCreateApiCall() {
		MtopApiCall apiCall = new MtopApiCall<>();
		apiCall.setApiName(".music.list.Scenemusicservice.getscenelist");
		// Reads the full name back only after setApiName has run, lowercases it and prefixes
		// "mtop."; moved above setApiName, it would read the name before it is set.
		apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
		apiCall.setApiVersion("1.0");
		apiCall.setRequest(getRequest());
		apiCall.setRequestType(MethodEnum.GET);
		apiCall.setTypeReference(mTypeReference);
		return apiCall;
	}
	
	/**
	 * An anonymous subclass keeps the nested generic type at runtime, which lets the call parse
	 * the wrapped MtopApiResponse form rather than the bare type given in the constructor.
	 */
	private TypeReference mTypeReference = new TypeReference<MtopApiResponse<GetSceneListResp>>() {};

}
