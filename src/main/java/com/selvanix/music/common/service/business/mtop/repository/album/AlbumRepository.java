/*
 * Fetches album details through the album-detail Mtop API. Each method fills a GetAlbumDetailReq
 * with the album id and hands it to MtopApiObservableUtil, which sends a GET and parses the body
 * into GetAlbumDetailResp.
 */
package com.selvanix.music.common.service.business.mtop.repository.album;

import com.ali.music.api.core.policy.RequestPolicy;
import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.album.request.GetAlbumDetailReq;
import com.selvanix.music.common.service.business.mtop.repository.album.response.GetAlbumDetailResp;

import io.reactivex.Observable;

/**
 * @Description <p>mtop repository层专辑信息</p>
 */
public class AlbumRepository {
    /**
     * Both overloads share this API name, so changing it changes both calls.
     */
    private static final String API_GET_ALBUM_DETAIL = "mtop.solvara.music.albumservice.getalbumdetail";//获取专辑详情 repository
    /**
     * 获取专辑详情
     */
    public static Observable<GetAlbumDetailResp> getAlbumDetail(long albumId) {
        //params
        GetAlbumDetailReq input = new GetAlbumDetailReq();
        input.albumId = albumId;
        return MtopApiObservableUtil.getApiObservable(API_GET_ALBUM_DETAIL, input, GetAlbumDetailResp.class);
    }


    /**
     * 获取专辑详情
     */
    public static Observable<GetAlbumDetailResp> getAlbumDetail(long albumId, RequestPolicy policy) {
        //params
        GetAlbumDetailReq input = new GetAlbumDetailReq();
        input.albumId = albumId;
        // A null policy here behaves like the one-argument overload, because the util skips
        // setting a null policy.
        return MtopApiObservableUtil.getApiObservable(API_GET_ALBUM_DETAIL, input, GetAlbumDetailResp.class, policy);
    }
}
