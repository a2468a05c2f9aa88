/*
 * Sets up the login call. The constructor stores the wrapped request model and both reply type
 * references. Each onCreateApiCall builds a fresh GET descriptor, version 1.0, from that stored
 * state.
 */
package com.ali.music.api.xuser.facade.definition.xiamiuserservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.LoginReq;
import com.ali.music.api.xuser.facade.data.LoginResultResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class LoginApi extends MtopBaseApi<LoginReq,LoginResultResp> {
    
    /**
     * Describes the reply as an MtopApiResponse envelope around LoginResultResp.
     */
    private TypeReference mTypeReference;

    public LoginApi(LoginReq req){
        mTypeReference = new TypeReference<MtopApiResponse<LoginResultResp>>() {};
        MtopBaseRequest<LoginReq> mtopBaseRequest = new MtopBaseRequest<LoginReq>();
        // The model is wrapped so the base class and the descriptor share one request object.
        mtopBaseRequest.setModel(req);
        setRequest(mtopBaseRequest);
        setResponseTypeReference(new TypeReference<LoginResultResp>() {});
    }
    @SuppressWarnings("unchecked")
    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".xuser.facade.Xiamiuserservice.login");
        // Derives the full name from the value getApiFullName gives after the short name, in lower
        // case with "mtop." in front.
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }

}
