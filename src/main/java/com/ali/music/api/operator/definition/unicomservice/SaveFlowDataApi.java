/*
 * Builds the remote call that submits a FlowDataReq and expects a BooleanResp back. The
 * constructor wraps the model in a request and registers the bare response type. onCreateApiCall
 * joins that request with a fixed name, version 1.0, POST and the MtopApiResponse-wrapped type in
 * mTypeReference.
 */
package com.ali.music.api.operator.definition.unicomservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.operator.data.BooleanResp;
import com.ali.music.api.operator.data.FlowDataReq;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class SaveFlowDataApi extends MtopBaseApi<FlowDataReq, BooleanResp> {

	public SaveFlowDataApi(FlowDataReq model) {
		MtopBaseRequest<FlowDataReq> request = new MtopBaseRequest<FlowDataReq>();
		request.setModel(model);
		setRequest(request);

		setResponseTypeReference(new TypeReference<BooleanResp>() {});
	}
	
	@Override
	protected MtopApiCall onCreateApiCall() {
		MtopApiCall apiCall = new MtopApiCall<>();
		apiCall.setApiName(".operator.UnicomService.saveFlowData");
		// The full name is read back after setApiName, lowercased and given the "mtop." prefix, so
		// this line has to stay below setApiName.
		apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
		apiCall.setApiVersion("1.0");
		apiCall.setRequest(getRequest());
		// Uses POST, where the two scene list calls use GET.
		apiCall.setRequestType(MethodEnum.POST);
		apiCall.setTypeReference(mTypeReference);
		return apiCall;
	}
	
	private TypeReference mTypeReference = new TypeReference<MtopApiResponse<BooleanResp>>() {};
}
