/*
 * Sets up the third-party registration call. The constructor stores the wrapped request and two
 * reply type references. onCreateApiCall combines them with the API name, version 1.0 and the GET
 * method into a new descriptor.
 */
package com.ali.music.api.xuser.facade.definition.xiamiuserservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.xuser.facade.data.ThirdRegisterReq;
import com.ali.music.api.xuser.facade.data.ThirdRegisterResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class ThirdRegisterApi extends MtopBaseApi<ThirdRegisterReq,ThirdRegisterResp> {
    
    /**
     * Reply type with the MtopApiResponse envelope, read by onCreateApiCall.
     */
    private TypeReference mTypeReference;

    public ThirdRegisterApi(ThirdRegisterReq req){
        mTypeReference = new TypeReference<MtopApiResponse<ThirdRegisterResp>>() {};
        MtopBaseRequest<ThirdRegisterReq> mtopBaseRequest = new MtopBaseRequest<ThirdRegisterReq>();
        mtopBaseRequest.setModel(req);
        setRequest(mtopBaseRequest);
        // The base class keeps the bare ThirdRegisterResp type; the descriptor gets the envelope
        // form.
        setResponseTypeReference(new TypeReference<ThirdRegisterResp>() {});
    }
    @SuppressWarnings("unchecked")
    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".xuser.facade.Xiamiuserservice.thirdRegister");
        // Built from what getApiFullName yields after setApiName, lower-cased and prefixed with
        // "mtop.".
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }

}
