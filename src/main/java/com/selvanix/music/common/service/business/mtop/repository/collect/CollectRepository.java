/*
 * Fetches one page of a collection's songs by building a CollectSongsReq with a nested
 * RequestPagingPO. It sends the request as a GET through MtopXiamiApi and returns the resulting
 * Observable.
 */
package com.selvanix.music.common.service.business.mtop.repository.collect;

import com.ali.music.api.core.net.MtopApiResponse;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;
import com.selvanix.music.common.service.business.mtop.repository.collect.request.CollectSongsReq;
import com.selvanix.music.common.service.business.mtop.repository.collect.response.CollectSongsResp;

import io.reactivex.Observable;

import mtopsdk.mtop.domain.MethodEnum;

public class CollectRepository {
    private static final String API_GET_COLLECT_SONGS
            = "mtop.solvara.music.list.collectservice.getcollectsongs";

    /**
     * page and pageSize go unchecked into a fresh RequestPagingPO. songIds is forwarded as a
     * single string, so joining several ids is left to the caller.
     */
    public static Observable<CollectSongsResp> getCollectSongs(long listId, int page, int pageSize, boolean freq, String songIds) {
        //请求
        CollectSongsReq request = new CollectSongsReq();
        request.listId = listId;
        request.includeFreq=freq;
        request.songIds=songIds;
        //分页
        RequestPagingPO pagingVO = new RequestPagingPO();
        pagingVO.page = page;
        pagingVO.pageSize = pageSize;
        request.pagingVO = pagingVO;

        // The TypeReference's generic argument must match CollectSongsResp, or the parsed body
        // will not have this type.
        return new MtopXiamiApi<>(API_GET_COLLECT_SONGS,
                MethodEnum.GET, request, new TypeReference<MtopApiResponse<CollectSongsResp>>() {
        })
                .toObservable();
    }
}
