/*
 * Defines the song-service hot-songs call. The constructor stores the GetHotSongsReq model in an
 * MtopBaseRequest and registers the bare response type. mTypeReference holds the
 * MtopApiResponse-wrapped type, which onCreateApiCall passes to a GET call, version 1.0.
 */
package com.ali.music.api.recommend.definition.songservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.recommend.data.GetHotSongsReq;
import com.ali.music.api.recommend.data.GetHotSongsResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class GetHotSongsApi extends MtopBaseApi<GetHotSongsReq, GetHotSongsResp> {
    private TypeReference mTypeReference;

    public GetHotSongsApi(GetHotSongsReq getHotSongsReq) {
        mTypeReference = new TypeReference<MtopApiResponse<GetHotSongsResp>>() {
        };
        MtopBaseRequest<GetHotSongsReq> request = new MtopBaseRequest<>();
        request.setModel(getHotSongsReq);
        setRequest(request);
        setResponseTypeReference(new TypeReference<GetHotSongsResp>() {
        });

    }

    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".recommend.SongService.getHotSongs");
        // The full name is read back after setApiName, lower-cased and given an "mtop." prefix. A
        // null value here would make toLowerCase throw.
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }
}
