/*
 * Defines the album-service music-list call. The constructor wraps the given request model in an
 * MtopBaseRequest and records two type references: the bare response type and the response type
 * wrapped in MtopApiResponse. onCreateApiCall later builds a GET call, version 1.0, from that
 * request and the wrapped type.
 */
package com.ali.music.api.recommend.definition.albumservice;

import com.ali.music.api.core.net.MtopApiCall;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopBaseRequest;
import com.ali.music.api.recommend.data.AlbumGetMusicListReq;
import com.ali.music.api.recommend.data.AlbumGetMusicListResp;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class GetMusicListApi extends MtopBaseApi<AlbumGetMusicListReq, AlbumGetMusicListResp> {
    private TypeReference mTypeReference;

    public GetMusicListApi(AlbumGetMusicListReq albumGetMusicListReq) {
        mTypeReference = new TypeReference<MtopApiResponse<AlbumGetMusicListResp>>() {
        };
        MtopBaseRequest<AlbumGetMusicListReq> request = new MtopBaseRequest<>();
        request.setModel(albumGetMusicListReq);
        setRequest(request);
        setResponseTypeReference(new TypeReference<AlbumGetMusicListResp>() {
        });

    }

    @Override
    protected MtopApiCall onCreateApiCall() {
        MtopApiCall apiCall = new MtopApiCall();
        apiCall.setApiName(".recommend.AlbumService.getMusicList");
        // After the short name is set, this reads the full name back, lower-cases it and puts
        // "mtop." in front. If that getter returns null, toLowerCase throws a
        // NullPointerException.
        apiCall.setApiFullName("mtop." + apiCall.getApiFullName().toLowerCase());
        apiCall.setApiVersion("1.0");
        apiCall.setRequest(getRequest());
        apiCall.setRequestType(MethodEnum.GET);
        apiCall.setTypeReference(mTypeReference);
        return apiCall;
    }
}
