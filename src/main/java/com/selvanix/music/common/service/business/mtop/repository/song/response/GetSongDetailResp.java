/*
 * Response returned by SongRepository.getSongDetail, wrapping a single SongDetailPO parsed from
 * the reply.
 */
package com.selvanix.music.common.service.business.mtop.repository.song.response;

import com.selvanix.music.common.service.business.mtop.model.SongDetailPO;

import java.io.Serializable;

public class GetSongDetailResp implements Serializable {

	public SongDetailPO songDetail;
}
