/*
 * Sets up one remote call. The constructor wraps the request model and records how the reply is
 * typed. onCreateApiCall then builds the call descriptor with its name, version 1.0, the GET
 * method and the stored type reference.
 */
package com.ali.music.api.xuser.facade.definition.xiamiuserservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.BindThirdReq;
import com.ali.music.api.xuser.facade.data.BindThirdResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class BindThirdApi extends MtopBaseApi<BindThirdReq,BindThirdResp> {
    
    /**
     * Reply type including the MtopApiResponse envelope; onCreateApiCall hands it to the
     * descriptor.
     */
    private TypeReference mTypeReference;

    public BindThirdApi(BindThirdReq req){
        mTypeReference = new TypeReference<MtopApiResponse<BindThirdResp>>() {};
        MtopBaseRequest<BindThirdReq> mtopBaseRequest = new MtopBaseRequest<BindThirdReq>();
        mtopBaseRequest.setModel(req);
        setRequest(mtopBaseRequest);
        setResponseTypeReference(new TypeReference<BindThirdResp>() {});
    }
    @SuppressWarnings("unchecked")
    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".xuser.facade.Xiamiuserservice.bindThird");
        // The full name is whatever getApiFullName returns once the short name is set, lower-cased
        // and prefixed with "mtop.".
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }

}
