/*
 * Requests recommended songs of a given type, with favorite used when no type is passed. When the
 * caller's input text is non-empty, it is wrapped in an ExtraPO and attached to the request. The
 * request then goes with the getrecommendsongs API name to MtopApiObservableUtil, which returns an
 * Observable of GetRecommendSongsResp.
 */
package com.selvanix.music.common.service.business.mtop.repository.recommend;

import android.text.TextUtils;

import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.recommend.request.ExtraPO;
import com.selvanix.music.common.service.business.mtop.repository.recommend.request.GetRecommendSongsReq;
import com.selvanix.music.common.service.business.mtop.repository.recommend.response.GetRecommendSongsResp;

import io.reactivex.Observable;

public class RecommendRepository {
    private static final String API_GET_RECOMMEND_SONGS = "mtop.solvara.music.recommendservice.getrecommendsongs";

    /**
     * 使用默认推荐类型favorite
     */
    public static Observable<GetRecommendSongsResp> getRecommendSongs(String input) {
        // Delegates with GetRecommendSongsReq.TYPE_FAVORITE, so both overloads build the request
        // the same way.
        return getRecommendSongs(input, GetRecommendSongsReq.TYPE_FAVORITE);
    }

    public static Observable<GetRecommendSongsResp> getRecommendSongs(String input, String type) {
        GetRecommendSongsReq getRecommendSongsReq = new GetRecommendSongsReq();
        getRecommendSongsReq.recommendType = type;
        ExtraPO extra = new ExtraPO();
        extra.input = input;
        // For null or "" input, extra stays null on the request, though an ExtraPO is still
        // created.
        if(!TextUtils.isEmpty(input)){
            getRecommendSongsReq.extra = extra;
        }

        return MtopApiObservableUtil.getApiObservable(API_GET_RECOMMEND_SONGS, getRecommendSongsReq, GetRecommendSongsResp.class);
    }
}
