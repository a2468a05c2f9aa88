/*
 * Static entry points that fill song request objects and pass them to MtopApiObservableUtil, which
 * returns an Observable of the parsed response. getSong and getSongs(List) both end in
 * getSongs(List, String), while the paged variant and getSongDetail each build their own request.
 * No state is kept between calls; each call makes a new request object.
 */
package com.selvanix.music.common.service.business.mtop.repository.song;

import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;
import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.song.request.GetSongDetailReq;
import com.selvanix.music.common.service.business.mtop.repository.song.request.GetSongsReq;
import com.selvanix.music.common.service.business.mtop.repository.song.response.GetSongDetailResp;
import com.selvanix.music.common.service.business.mtop.repository.song.response.GetSongsResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;

public class SongRepository {
    private static final String API_GET_SONGS = "mtop.solvara.music.songservice.getsongs";
    private static final String API_GET_SONG_DETAIL = "mtop.solvara.music.songservice.getsongdetail";

    /**
     * Wraps the id in a one-element list, so getSong(42) sends songIds [42] with a null bizCode.
     */
    public static Observable<GetSongsResp> getSong(long songId) {
        ArrayList<Long> songIds = new ArrayList<>();
        songIds.add(songId);
        return getSongs(songIds);
    }

    public static Observable<GetSongsResp> getSongs(List<Long> songIds) {
        return getSongs(songIds, null);
    }

    /**
     * Sends the list by POST, and a null bizCode is passed through unchanged.
     */
    public static Observable<GetSongsResp> getSongs(List<Long> songIds, String bizCode) {
        GetSongsReq getSongsReq = new GetSongsReq();
        getSongsReq.songIds = songIds;
        getSongsReq.bizCode = bizCode;
        return MtopApiObservableUtil.getApiObservable(API_GET_SONGS, MethodEnum.POST, getSongsReq,
            GetSongsResp.class);
    }

    /**
     * Leaves songIds null and sends flagSongIds in the bizCode field together with a new paging
     * object, for example page 2 and pageSize 20.
     */
    public static Observable<GetSongsResp> getSongs(String flagSongIds, int page, int pageSize) {
        GetSongsReq getSongsReq = new GetSongsReq();
        getSongsReq.bizCode = flagSongIds;
        RequestPagingPO pagingPO = new RequestPagingPO();
        pagingPO.page = page;
        pagingPO.pageSize = pageSize;
        getSongsReq.pagingVO = pagingPO;
        return MtopApiObservableUtil.getApiObservable(API_GET_SONGS, MethodEnum.POST, getSongsReq,
            GetSongsResp.class);
    }

    /**
     * downloadCheckScene is stored in purpose, and this call uses the overload without a
     * MethodEnum, whereas getSongs passes POST explicitly.
     */
    public static Observable<GetSongDetailResp> getSongDetail(int downloadCheckScene, String quality, long songId) {
        GetSongDetailReq getSongDetailReq = new GetSongDetailReq();
        getSongDetailReq.purpose = downloadCheckScene;
        getSongDetailReq.quality = quality;
        getSongDetailReq.songId = songId;
        return MtopApiObservableUtil.getApiObservable(API_GET_SONG_DETAIL,
            getSongDetailReq, GetSongDetailResp.class);
    }
}
