/*
 * Wraps three search calls (songs, artists and hot search words), each returning an Observable
 * from MtopApiObservableUtil for its own API name and response class. The song and artist searches
 * each build a fresh SearchReq. They set the key and write the page number into the request's
 * pagingPO object. Only the song search also sets isRecommendCorrection and isTouFu. The hot-words
 * call sends no key or paging and uses the model from MtopEmptyModel.newInstance().
 */
package com.selvanix.music.common.service.business.mtop.repository.search;

import com.ali.music.api.core.net.MtopEmptyModel;
import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.search.request.SearchReq;
import com.selvanix.music.common.service.business.mtop.repository.search.response.HotWordsResp;
import com.selvanix.music.common.service.business.mtop.repository.search.response.SearchArtistsResp;
import com.selvanix.music.common.service.business.mtop.repository.search.response.SearchSongsResp;

import io.reactivex.Observable;

public class SearchRepository {

    private static final String API_SEARCHSONGS = "mtop.solvara.search.searchservice.searchsongs";
    private static final String API_SEARCHARTISTS = "mtop.solvara.search.searchservice.searchartists";
    private static final String API_GETHOTSEARCHWORDS = "mtop.solvara.search.searchservice.gethotsearchwords";

    /**
     * isRecommendCorrection false 表示关闭 纠偏
     */
    public static Observable<SearchSongsResp> searchSongs(String key, int page, boolean isRecommendCorrection, boolean isTouFu) {
        SearchReq requestModel = new SearchReq();
        requestModel.key = key;
        // Writes into the existing pagingPO, so it depends on SearchReq creating that object; if
        // pagingPO were null, this line would throw a NullPointerException.
        requestModel.pagingPO.page = page;
        requestModel.isRecommendCorrection = isRecommendCorrection;
        requestModel.isTouFu = isTouFu;
        return MtopApiObservableUtil.getApiObservable(API_SEARCHSONGS, requestModel, SearchSongsResp.class);
    }
    /**
     * Leaves isRecommendCorrection and isTouFu at whatever SearchReq sets them to, since only
     * searchSongs assigns them.
     */
    public static Observable<SearchArtistsResp> searchArtists(String key, int page) {
        SearchReq requestModel = new SearchReq();
        requestModel.pagingPO.page = page;
        requestModel.key = key;
        return MtopApiObservableUtil.getApiObservable(API_SEARCHARTISTS, requestModel, SearchArtistsResp.class);
    }
    /**
     * Takes no arguments, so every call sends the same empty request and only the response varies.
     */
    public static Observable<HotWordsResp> getHotWords() {
        return MtopApiObservableUtil.getApiObservable(API_GETHOTSEARCHWORDS, MtopEmptyModel.newInstance(), HotWordsResp.class);
    }
}
