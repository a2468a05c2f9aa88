/*
 * Sets up the remote call that fetches a user's bind information. The request model is wrapped and
 * stored at construction. onCreateApiCall later turns it into a GET descriptor, version 1.0,
 * carrying the enveloped reply type.
 */
package com.ali.music.api.xuser.facade.definition.xiamiuserservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.GetUserBindInfosReq;
import com.ali.music.api.xuser.facade.data.GetUserBindInfosResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class GetUserBindInfosApi extends MtopBaseApi<GetUserBindInfosReq,GetUserBindInfosResp> {
    
    /**
     * Enveloped reply type, kept for the descriptor built in onCreateApiCall.
     */
    private TypeReference mTypeReference;

    public GetUserBindInfosApi(GetUserBindInfosReq req){
        mTypeReference = new TypeReference<MtopApiResponse<GetUserBindInfosResp>>() {};
        MtopBaseRequest<GetUserBindInfosReq> mtopBaseRequest = new MtopBaseRequest<GetUserBindInfosReq>();
        mtopBaseRequest.setModel(req);
        setRequest(mtopBaseRequest);
        // The base class receives the bare reply type, while mTypeReference keeps the envelope
        // form for the call itself.
        setResponseTypeReference(new TypeReference<GetUserBindInfosResp>() {});
    }
    @SuppressWarnings("unchecked")
    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".xuser.facade.Xiamiuserservice.getUserBindInfos");
        // The full name is read back after setApiName, then lower-cased and prefixed with "mtop.".
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }

}
