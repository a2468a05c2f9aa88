/*
 * Static helpers that fetch a page of MVs and the detail of a single MV through MtopXiamiApi GET
 * calls. getMVList copies filter, order and paging into a request object and picks a request
 * policy from isNetFirst. getMvDetail wraps only the id and sets no policy on the api. The two
 * calls share no state.
 */
package com.selvanix.music.common.service.business.mtop.repository.mv;

import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.policy.RequestPolicy;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;
import com.selvanix.music.common.service.business.mtop.repository.mv.request.MVDetailReq;
import com.selvanix.music.common.service.business.mtop.repository.mv.request.MVGetMusicListReq;
import com.selvanix.music.common.service.business.mtop.repository.mv.response.MVDetailResp;
import com.selvanix.music.common.service.business.mtop.repository.mv.response.MVGetMusicListResp;

import io.reactivex.Observable;

import mtopsdk.mtop.domain.MethodEnum;

public class MVRepository {

    private static final String API_GET_MUSIC_LIST = "mtop.solvara.recommend.mvservice.getmusiclist";
    private static final String API_GET_MV_DETAIL = "mtop.solvara.music.mvservice.getmvdetail";

    public static Observable<MVGetMusicListResp> getMVList(String filter, String order, int page, int pageSize, boolean isNetFirst) {
        MVGetMusicListReq req = new MVGetMusicListReq();
        // filter and order are passed through as given, and page and pageSize come straight from
        // the caller; getMVList(f, o, 2, 30, true) requests page 2 with a pageSize of 30.
        req.setOrder(order);
        req.setFilter(filter);
        RequestPagingPO po = new RequestPagingPO();
        po.page = page;
        po.pageSize = pageSize;
        req.setPagingVO(po);
        MtopXiamiApi<MVGetMusicListReq, MVGetMusicListResp> api = new MtopXiamiApi<>(
                API_GET_MUSIC_LIST,
                MethodEnum.GET,
                req,
                new TypeReference<MtopApiResponse<MVGetMusicListResp>>() {
                });

        // true selects RequestOnlyNetworkIfSuccessUpdateCache and false selects
        // RequestNetworkFirstIfFailGoCache, which differs from the
        // RequestCacheFirstIfFailGoNetwork policy that GenreRepository uses for its false case.
        if (isNetFirst) {
            api.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIfSuccessUpdateCache);
        } else {
            api.setRequestPolicy(RequestPolicy.RequestNetworkFirstIfFailGoCache);
        }
        // Network policy is enabled on both branches, after the request policy has been chosen.
        api.setNetworkPolicyEnabled(true);
        return api.toObservable();
    }

    public static Observable<MVDetailResp> getMvDetail(String mvId) {
        // The mvId string goes to the MVDetailReq constructor, and no paging is added.
        MVDetailReq req = new MVDetailReq(mvId);
        MtopXiamiApi<MVDetailReq, MVDetailResp> api = new MtopXiamiApi<>(
                API_GET_MV_DETAIL,
                MethodEnum.GET,
                req,
                new TypeReference<MtopApiResponse<MVDetailResp>>() {
                });
        return api.toObservable();
    }
}
