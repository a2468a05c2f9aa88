/*
 * Artist search result that takes its paging fields from PagingResp and adds the matched artists
 * with their highlight keys and color.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.ArtistPO;
import com.selvanix.music.common.service.business.mtop.repository.PagingResp;

import java.util.List;

public class SearchArtistsResp extends PagingResp {
    @JSONField(name = "highlightColor")
    public String highlightColor;
    @JSONField(name = "highlightKeys")
    public List<String> highlightKeys;
    @JSONField(name = "artists")
    public List<ArtistPO> artists;
}
