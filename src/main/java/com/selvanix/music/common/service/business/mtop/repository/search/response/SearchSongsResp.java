/*
 * Song search response that fastjson fills from one JSON object: paging and total, matched songs
 * with highlight keys and color, recommended lists, a correction, related data, activity data and
 * a bizErrorMsg string.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.RecommendCorrectionPO;
import com.selvanix.music.common.service.business.mtop.model.RelatedDataPO;
import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;

import java.io.Serializable;
import java.util.List;

public class SearchSongsResp implements Serializable {
    @JSONField(name = "highlightColor")
    public String highlightColor;
    @JSONField(name = "highlightKeys")
    public List<String> highlightKeys;
    /**
     * The JSON key is pagingVO, the same key SearchReq sends, even though the field is named
     * pagingPO.
     */
    @JSONField(name = "pagingVO")
    public ResponsePagingPO pagingPO;
    @JSONField(name = "total")
    public int total;
    /**
     * Each song is a SearchSongPO, so an entry may carry its own recommended songs and lyric.
     */
    @JSONField(name = "songs")
    public List<SearchSongPO> songs;
    @JSONField(name = "recommendList")
    public List<SearchRecommendSongList> recommendList;
    @JSONField(name = "recommendCorrection")
    public RecommendCorrectionPO recommendCorrection;
    @JSONField(name = "relatedData")
    public List<RelatedDataPO> relatedData;
    @JSONField(name = "activityData")
    public SearchActivityData activityData;
    @JSONField(name = "bizErrorMsg")
    public String bizErrorMsg;
}
