/*
 * Defines the client call for the PanService getSongDetail operation: the constructor wraps the
 * caller's GetSongDetailReq in an MtopBaseRequest and records how to parse the reply, and
 * onCreateApiCall builds an MtopApiCall that is sent as a GET at version 1.0.
 */
package com.ali.music.api.xuser.facade.definition.panservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.GetSongDetailReq;
import com.ali.music.api.xuser.facade.data.GetSongDetailResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class GetSongDetailApi extends MtopBaseApi<GetSongDetailReq, GetSongDetailResp> {

	private TypeReference mTypeReference;

	public GetSongDetailApi(GetSongDetailReq request) {
		// Anonymous TypeReference subclasses keep their generic arguments at runtime, which is how
		// fastjson learns to parse the full MtopApiResponse envelope here and the bare
		// GetSongDetailResp below.
		this.mTypeReference = new TypeReference<MtopApiResponse<GetSongDetailResp>>(){};

		MtopBaseRequest<GetSongDetailReq> mR = new MtopBaseRequest<GetSongDetailReq>();
		mR.setModel(request);
		this.setRequest(mR);

		TypeReference resonse = new TypeReference<GetSongDetailResp>(){};
		this.setResponseTypeReference(resonse);
	}

	@Override
	protected MtopApiCall onCreateApiCall() {
		MtopApiCall mApiCall = new MtopApiCall<>();
		mApiCall.setApiName(".xuser.facade.PanService.getSongDetail");
		mApiCall.setApiFullName("mtop." + mApiCall.getApiFullName().toLowerCase());
		mApiCall.setApiVersion("1.0");
		mApiCall.setRequest(getRequest());
		mApiCall.setRequestType(MethodEnum.GET);
		mApiCall.setTypeReference(this.mTypeReference);
		return mApiCall;
	}
}
