/*
 * Builds request objects for four artist-related Mtop APIs and returns each call as an Observable
 * via MtopApiObservableUtil. Every call uses GET and passes no request policy. The paged calls
 * wrap page and pageSize in a RequestPagingPO, which the request classes serialize under the
 * pagingVO key. Each response is parsed into its matching Resp class.
 */
package com.selvanix.music.common.service.business.mtop.repository.artist;

import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;
import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.artist.request.ArtistAlbumReq;
import com.selvanix.music.common.service.business.mtop.repository.artist.request.ArtistDetailReq;
import com.selvanix.music.common.service.business.mtop.repository.artist.request.ArtistSongsReq;
import com.selvanix.music.common.service.business.mtop.repository.artist.request.HotArtistReq;
import com.selvanix.music.common.service.business.mtop.repository.artist.response.ArtistAlbumResp;
import com.selvanix.music.common.service.business.mtop.repository.artist.response.ArtistDetailResp;
import com.selvanix.music.common.service.business.mtop.repository.artist.response.ArtistSongsResp;
import com.selvanix.music.common.service.business.mtop.repository.artist.response.HotArtistResp;

import io.reactivex.Observable;

/**
 * @description <p>调用Mtop接口ArtistRepository</p>
 */
public class ArtistRepository {
    //获取热门艺人列表
    private static final String API_GET_HOT_ARTISTS = "mtop.solvara.music.artistservice.gethotartists";
    //获取艺人详情
    private static final String API_GET_ARTIST_DETAIL = "mtop.solvara.music.artistservice.getartistdetail";
    //获取艺人专辑
    private static final String API_GET_ARTIST_ALBUMS = "mtop.solvara.music.albumservice.getartistalbums";
    //获取艺人歌曲
    private static final String API_GET_ARTIST_SONGS = "mtop.solvara.music.songservice.getartistsongs";

    /**
     * 获取热门艺人列表
     */
    public static Observable<HotArtistResp> getHotArtists(int tag, int language, int gender) {
        //params
        HotArtistReq input = new HotArtistReq();
        // tag, language and gender are copied as given, with no range checks on this side.
        input.tag = tag;
        input.language = language;
        input.gender = gender;

        return MtopApiObservableUtil.getApiObservable(API_GET_HOT_ARTISTS, input, HotArtistResp.class);
    }

    /**
     * 获取艺人详情
     */
    public static Observable<ArtistDetailResp> getArtistDetail(long artistId) {
        //params
        ArtistDetailReq input = new ArtistDetailReq();
        input.artistId = artistId;

        return MtopApiObservableUtil.getApiObservable(API_GET_ARTIST_DETAIL, input, ArtistDetailResp.class);
    }


    /**
     * 获取艺人专辑
     */
    public static Observable<ArtistAlbumResp> getArtistAlbum(long mArtistId, int page, int pageSize) {
        //params
        ArtistAlbumReq input = new ArtistAlbumReq();
        input.mArtistId = mArtistId;
        // Paging goes out as a nested object, not as flat fields, because ArtistAlbumReq maps
        // mPageVo to pagingVO. For example, page 2 with pageSize 20 ends up inside that pagingVO
        // object.
        RequestPagingPO pagingVO = new RequestPagingPO();
        pagingVO.page = page;
        pagingVO.pageSize = pageSize;
        input.mPageVo = pagingVO;

        return MtopApiObservableUtil.getApiObservable(API_GET_ARTIST_ALBUMS, input, ArtistAlbumResp.class);
    }

    /**
     * 获取艺人歌曲
     */
    public static Observable<ArtistSongsResp> getArtistSongs(long mArtistId, int page, int pageSize) {
        // Delegates with type 0, so callers that give no song type get the same request as an
        // explicit type of 0.
        return getArtistSongs(mArtistId, page, pageSize, 0);
    }


    /**
     * 获取艺人歌曲
     */
    public static Observable<ArtistSongsResp> getArtistSongs(long mArtistId, int page, int pageSize, int type) {
        //params
        ArtistSongsReq input = new ArtistSongsReq();
        input.mArtistId = mArtistId;
        // Always true on this path and serialized as backwardOffSale; callers of this repository
        // cannot turn it off.
        input.isBackwardOffSale = true;
        input.type = type;
        RequestPagingPO pagingVO = new RequestPagingPO();
        pagingVO.page = page;
        pagingVO.pageSize = pageSize;
        input.mPageVo = pagingVO;

        return MtopApiObservableUtil.getApiObservable(API_GET_ARTIST_SONGS, input, ArtistSongsResp.class);
    }
}
