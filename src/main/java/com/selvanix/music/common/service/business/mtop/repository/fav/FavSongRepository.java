/*
 * Sends three song-favorite calls: a batched sync of local changes, a single favorite and a single
 * unfavorite. Each method fills its request object and wraps it in a raw MtopXiamiApi GET, with
 * the response type taken from MtopApiObservableUtil.getResponseTypeRef. It then sets the
 * RequestOnlyNetworkIgnoreUpdateCache policy before calling toObservable() and returns that
 * Observable.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav;

import com.ali.music.api.core.policy.RequestPolicy;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;
import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.fav.request.FavSongReq;
import com.selvanix.music.common.service.business.mtop.repository.fav.request.SongChangePO;
import com.selvanix.music.common.service.business.mtop.repository.fav.request.SyncSongsReq;
import com.selvanix.music.common.service.business.mtop.repository.fav.request.UnFavSongReq;
import com.selvanix.music.common.service.business.mtop.repository.fav.response.FavSongResp;
import com.selvanix.music.common.service.business.mtop.repository.fav.response.SyncSongsResp;
import com.selvanix.music.common.service.business.mtop.repository.fav.response.UnFavSongResp;

import io.reactivex.Observable;

import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * @Description 收藏单曲接口
 **/
public class FavSongRepository {

    /**
     * Upper bound of 200 for a sync batch. syncFavSongs does not enforce it, so callers pass this
     * value or a smaller one as limit.
     */
    public static final int SYNC_SONG_LIMIT = 200;
    private static final String API_SYNC_SONGS = "mtop.solvara.fav.songfavoriteservice.syncsongs";
    private static final String API_FAV_SONG = "mtop.solvara.fav.songfavoriteservice.favoritesong";
    private static final String API_UNFAV_SONG
            = "mtop.solvara.fav.songfavoriteservice.unfavoritesong";

    /**
     * All four arguments go into SyncSongsReq unchanged. changes is assigned by reference, so
     * later edits to that list show through the request.
     */
    public static Observable<SyncSongsResp> syncFavSongs(long usn, boolean eof, int limit, List<SongChangePO> changes) {
        SyncSongsReq req = new SyncSongsReq();
        req.usn = usn;
        req.eof = eof;
        req.limit = limit;
        req.changes = changes;
        MtopXiamiApi api = new MtopXiamiApi(API_SYNC_SONGS,
                MethodEnum.GET, req, MtopApiObservableUtil.getResponseTypeRef(SyncSongsResp.class));
        // Network-only policy, so this reply is taken from the server rather than from a cached
        // copy.
        api.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache);
        return api.toObservable();
    }

    /**
     * songId is a boxed Long assigned to a primitive long field, so a null argument throws
     * NullPointerException on unboxing before any request is built.
     */
    public static Observable<FavSongResp> favSong(Long songId) {
        FavSongReq req = new FavSongReq();
        req.songId = songId;
        MtopXiamiApi api = new MtopXiamiApi(API_FAV_SONG,
                MethodEnum.GET, req, MtopApiObservableUtil.getResponseTypeRef(FavSongResp.class));
        api.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache);
        return api.toObservable();
    }

    /**
     * The same null-unboxing rule as favSong applies to songId here.
     */
    public static Observable<UnFavSongResp> unFavSong(Long songId) {
        UnFavSongReq req = new UnFavSongReq();
        req.songId = songId;

        MtopXiamiApi api = new MtopXiamiApi(API_UNFAV_SONG,
                MethodEnum.GET, req, MtopApiObservableUtil.getResponseTypeRef(UnFavSongResp.class));
        api.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache);
        return api.toObservable();
    }

}
