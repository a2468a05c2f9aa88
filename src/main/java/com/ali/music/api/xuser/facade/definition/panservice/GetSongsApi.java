/*
 * Defines the client call for PanService getSongs with the same steps as the other PanService
 * calls: the constructor wraps the request model in an MtopBaseRequest and sets the reply types,
 * and onCreateApiCall builds a GET call at version 1.0.
 */
package com.ali.music.api.xuser.facade.definition.panservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.GetSongReq;
import com.ali.music.api.xuser.facade.data.GetSongResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class GetSongsApi extends MtopBaseApi<GetSongReq, GetSongResp> {

	private TypeReference mTypeReference;

	public GetSongsApi(GetSongReq request) {

		this.mTypeReference = new TypeReference<MtopApiResponse<GetSongResp>>(){};

		MtopBaseRequest<GetSongReq> mR = new MtopBaseRequest<GetSongReq>();
		mR.setModel(request);
		this.setRequest(mR);

		TypeReference resonse = new TypeReference<GetSongResp>(){};
		this.setResponseTypeReference(resonse);
	}

	@Override
	protected MtopApiCall onCreateApiCall() {
		MtopApiCall mApiCall = new MtopApiCall<>();
		// The full name is read back only after setApiName has run, then replaced by "mtop."
		// followed by that value in lowercase.
		mApiCall.setApiName(".xuser.facade.PanService.getSongs");
		mApiCall.setApiFullName("mtop." + mApiCall.getApiFullName().toLowerCase());
		mApiCall.setApiVersion("1.0");
		mApiCall.setRequest(getRequest());
		mApiCall.setRequestType(MethodEnum.GET);
		mApiCall.setTypeReference(this.mTypeReference);
		return mApiCall;
	}
}
