/*
 * Sets up the call that removes a third-party binding. The request model is wrapped at
 * construction. A GET descriptor, version 1.0, is assembled from it in onCreateApiCall along with
 * the enveloped reply type.
 */
package com.ali.music.api.xuser.facade.definition.xiamiuserservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.UnbindThirdReq;
import com.ali.music.api.xuser.facade.data.UnbindThirdResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class UnbindThirdApi extends MtopBaseApi<UnbindThirdReq,UnbindThirdResp> {
    
    /**
     * Reply type including the envelope; only onCreateApiCall reads it.
     */
    private TypeReference mTypeReference;

    public UnbindThirdApi(UnbindThirdReq req){
        mTypeReference = new TypeReference<MtopApiResponse<UnbindThirdResp>>() {};
        MtopBaseRequest<UnbindThirdReq> mtopBaseRequest = new MtopBaseRequest<UnbindThirdReq>();
        mtopBaseRequest.setModel(req);
        setRequest(mtopBaseRequest);
        // The bare UnbindThirdResp type goes to the base class, separate from mTypeReference.
        setResponseTypeReference(new TypeReference<UnbindThirdResp>() {});
    }
    @SuppressWarnings("unchecked")
    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".xuser.facade.Xiamiuserservice.unbindThird");
        // The full name is the value getApiFullName returns after the short name is set,
        // lower-cased with "mtop." in front.
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }

}
