/*
 * Titled group of recommended collects, nested in SearchSongsResp.recommendList.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.response;

import java.io.Serializable;
import java.util.List;

public class SearchRecommendSongList implements Serializable {

	public String title;

	public List<SearchRecommendCollect> collects;
}
