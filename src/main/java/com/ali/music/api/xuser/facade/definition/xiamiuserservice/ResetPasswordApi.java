/*
 * Sets up the password-reset call. Construction wraps the request model and registers the reply
 * types. onCreateApiCall assembles a new GET descriptor, version 1.0, from the stored request and
 * the enveloped type.
 */
package com.ali.music.api.xuser.facade.definition.xiamiuserservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.ResetPasswordReq;
import com.ali.music.api.xuser.facade.data.ResetPasswordResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class ResetPasswordApi extends MtopBaseApi<ResetPasswordReq,ResetPasswordResp> {
    
    /**
     * Reply type with the MtopApiResponse envelope, passed unchanged to each descriptor.
     */
    private TypeReference mTypeReference;

    public ResetPasswordApi(ResetPasswordReq req){
        mTypeReference = new TypeReference<MtopApiResponse<ResetPasswordResp>>() {};
        MtopBaseRequest<ResetPasswordReq> mtopBaseRequest = new MtopBaseRequest<ResetPasswordReq>();
        mtopBaseRequest.setModel(req);
        setRequest(mtopBaseRequest);
        // The bare reply type goes to the base class; the envelope form stays in mTypeReference.
        setResponseTypeReference(new TypeReference<ResetPasswordResp>() {});
    }
    @SuppressWarnings("unchecked")
    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".xuser.facade.Xiamiuserservice.resetPassword");
        // The name set just above is read back through getApiFullName, lower-cased and given the
        // "mtop." prefix.
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }

}
