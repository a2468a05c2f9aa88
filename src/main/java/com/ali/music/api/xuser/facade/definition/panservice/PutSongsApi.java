/*
 * Defines the client call for PanService putSongs: the constructor wraps the PutSongReq model in
 * an MtopBaseRequest and sets both reply types, and onCreateApiCall builds the call at version
 * 1.0.
 */
package com.ali.music.api.xuser.facade.definition.panservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.PutSongReq;
import com.ali.music.api.xuser.facade.data.PutSongResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class PutSongsApi extends MtopBaseApi<PutSongReq, PutSongResp> {

	private TypeReference mTypeReference;

	public PutSongsApi(PutSongReq request) {

		this.mTypeReference = new TypeReference<MtopApiResponse<PutSongResp>>(){};

		MtopBaseRequest<PutSongReq> mR = new MtopBaseRequest<PutSongReq>();
		mR.setModel(request);
		this.setRequest(mR);

		TypeReference resonse = new TypeReference<PutSongResp>(){};
		this.setResponseTypeReference(resonse);
	}

	@Override
	protected MtopApiCall onCreateApiCall() {
		MtopApiCall mApiCall = new MtopApiCall<>();
		mApiCall.setApiName(".xuser.facade.PanService.putSongs");
		mApiCall.setApiFullName("mtop." + mApiCall.getApiFullName().toLowerCase());
		mApiCall.setApiVersion("1.0");
		mApiCall.setRequest(getRequest());
		// Unlike getSongs and getSongDetail, this call is sent as POST, while the name, version
		// and reply handling follow the same steps.
		mApiCall.setRequestType(MethodEnum.POST);
		mApiCall.setTypeReference(this.mTypeReference);
		return mApiCall;
	}
}
