/*
 * Song list request filled by SongRepository: either songIds with an optional bizCode, or bizCode
 * with paging; includeTag defaults to true.
 */
package com.selvanix.music.common.service.business.mtop.repository.song.request;

import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;

import java.io.Serializable;
import java.util.List;

public class GetSongsReq implements Serializable {

	public boolean includeTag = true;

	public List<Long> songIds;

	public String bizCode;

	public RequestPagingPO pagingVO;

}
