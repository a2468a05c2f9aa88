/*
 * Sets up the third-party login call. The request model is wrapped and stored in the base class.
 * onCreateApiCall reuses it for a GET descriptor, version 1.0, typed by the enveloped reply
 * reference.
 */
package com.ali.music.api.xuser.facade.definition.xiamiuserservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.ThirdLoginReq;
import com.ali.music.api.xuser.facade.data.ThirdLoginResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class ThirdLoginApi extends MtopBaseApi<ThirdLoginReq,ThirdLoginResp> {
    
    /**
     * Enveloped reply type used when the descriptor is created.
     */
    private TypeReference mTypeReference;

    public ThirdLoginApi(ThirdLoginReq req){
        mTypeReference = new TypeReference<MtopApiResponse<ThirdLoginResp>>() {};
        MtopBaseRequest<ThirdLoginReq> mtopBaseRequest = new MtopBaseRequest<ThirdLoginReq>();
        mtopBaseRequest.setModel(req);
        setRequest(mtopBaseRequest);
        // Registers the unwrapped reply type with the base class, separately from the envelope
        // form above.
        setResponseTypeReference(new TypeReference<ThirdLoginResp>() {});
    }
    @SuppressWarnings("unchecked")
    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".xuser.facade.Xiamiuserservice.thirdLogin");
        // The full name comes from getApiFullName after the short name is set, lower-cased with
        // "mtop." prepended.
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }

}
