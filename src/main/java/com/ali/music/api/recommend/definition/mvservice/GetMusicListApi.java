/*
 * Defines the MV-service music-list call. The constructor puts the MvGetMusicListReq model into an
 * MtopBaseRequest, sets it as the request and registers the bare response type. mTypeReference
 * keeps the type wrapped in MtopApiResponse. onCreateApiCall then builds a GET call, version 1.0,
 * from that request and the wrapped type, so setRequest must run before it.
 */
package com.ali.music.api.recommend.definition.mvservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.recommend.data.MvGetMusicListReq;
import com.ali.music.api.recommend.data.MvGetMusicListResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class GetMusicListApi extends MtopBaseApi<MvGetMusicListReq, MvGetMusicListResp> {
    private TypeReference mTypeReference;

    public GetMusicListApi(MvGetMusicListReq mvGetMusicListReq) {
        // The anonymous subclass is needed so that fastjson keeps the generic argument at runtime.
        mTypeReference = new TypeReference<MtopApiResponse<MvGetMusicListResp>>() {
        };
        MtopBaseRequest<MvGetMusicListReq> request = new MtopBaseRequest<>();
        request.setModel(mvGetMusicListReq);
        setRequest(request);
        setResponseTypeReference(new TypeReference<MvGetMusicListResp>() {
        });

    }

    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".recommend.MvService.getMusicList");
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }
}
