/*
 * Static helpers that page through the albums and songs of a genre, picked by an id and a type,
 * through MtopXiamiApi calls. The film and children shortcuts pass fixed id/type constants. The
 * shorter getGenreAlbums and getGenreSongs overloads fill in defaults and delegate down to the
 * fullest overload. That overload builds the request object, attaches a RequestPagingPO made from
 * the page number and width, and chooses a request policy from the isFromNet flag. Only the songs
 * call passes an explicit API version.
 */
package com.selvanix.music.common.service.business.mtop.repository.genre;

import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.policy.RequestPolicy;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;
import com.selvanix.music.common.service.business.mtop.repository.genre.request.GenreSongsReq;
import com.selvanix.music.common.service.business.mtop.repository.genre.request.GenresAlbumReq;
import com.selvanix.music.common.service.business.mtop.repository.genre.response.GenreSongsResp;
import com.selvanix.music.common.service.business.mtop.repository.genre.response.GenresAlbumsResp;

import io.reactivex.Observable;

import mtopsdk.mtop.domain.MethodEnum;

public class GenreRepository {

    private static final String API_GET_GENRE_ALBUMS = "mtop.solvara.music.genreservice.getgenrealbums";
    private static final String API_GET_GENRE_SONGS = "mtop.solvara.music.genreservice.getgenresongs";
    private static final String API_VERSION_NEW = "1.1";

    /**
     * Fixed id/type pairs used by the film and children shortcuts; both pairs use type 2, so they
     * differ only by id.
     */
    private static final long GENRE_FILM_ID = 747L;
    private static final int GENRE_FILM_TYPE = 2;
    private static final long GENRE_CHILDREN_ID = 3281L;
    private static final int GENRE_CHILDREN_TYPE = 2;

    /**
     * 电影专辑
     */
    public static Observable<GenresAlbumsResp> getFilmAlbums(int pageNum, int width) {
        return getGenreAlbums(GENRE_FILM_ID, GENRE_FILM_TYPE, pageNum, width);
    }

    /**
     * 儿童专辑
     */
    public static Observable<GenresAlbumsResp> getChildrenAlbums(int pageNum, int width) {
        return getGenreAlbums(GENRE_CHILDREN_ID, GENRE_CHILDREN_TYPE, pageNum, width);
    }

    /**
     * 根据流派获取获取专辑列表
     */
    public static Observable<GenresAlbumsResp> getGenreAlbums(long id, int type, int pageNum, int width) {
      // Defaults isFromNet to true, so callers of this overload get the
      // RequestOnlyNetworkIfSuccessUpdateCache policy.
      return  getGenreAlbums(id,type, pageNum,width,true);
    }

    /**
     * width is sent as the page size. For example, getFilmAlbums(3, 20) ends here with id 747 and
     * type 2, asking for page 3 with a pageSize of 20.
     */
    public static Observable<GenresAlbumsResp> getGenreAlbums(long id, int type, int pageNum, int width,boolean isFromNet) {
        GenresAlbumReq reqObj = new GenresAlbumReq();
        reqObj.id = id;
        reqObj.type = type;
        RequestPagingPO pagingPO = new RequestPagingPO();
        pagingPO.page = pageNum;
        pagingPO.pageSize = width;
        reqObj.pagingVO = pagingPO;
        MtopXiamiApi<GenresAlbumReq, GenresAlbumsResp> api = new MtopXiamiApi<>(
                API_GET_GENRE_ALBUMS,
                MethodEnum.GET,
                reqObj,
                new TypeReference<MtopApiResponse<GenresAlbumsResp>>() {
                });
        // true selects the RequestOnlyNetworkIfSuccessUpdateCache policy and false selects
        // RequestCacheFirstIfFailGoNetwork; the policy is set on the api before toObservable is
        // called.
        if (isFromNet) {
            api.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIfSuccessUpdateCache);
        }else{
            api.setRequestPolicy(RequestPolicy.RequestCacheFirstIfFailGoNetwork);
        }
        return api.toObservable();
    }

    /**
     * 电影歌曲
     */
    public static Observable<GenreSongsResp> getFilmSongs(int backwardOffsale, int pageNum, int width) {
        // Both the film and children song shortcuts pass isFromNet true, and through the overloads
        // they get order 0 and isRepresentative false.
        return getGenreSongs(backwardOffsale, GENRE_FILM_ID, GENRE_FILM_TYPE, pageNum, width,true);
    }

    /**
     * 儿童歌曲
     */
    public static Observable<GenreSongsResp> getChildrenSongs(int backwardOffsale, int page, int pageSize) {
        return getGenreSongs(backwardOffsale, GENRE_CHILDREN_ID, GENRE_CHILDREN_TYPE, page, pageSize,true);
    }

    /**
     * 获取流派对应歌曲
     */
    public static Observable<GenreSongsResp> getGenreSongs(int backwardOffsale, long id, int type, int pageNum, int width,boolean isFromNet) {
        // This overload fixes order at 0, and the next one fixes isRepresentative at false, so
        // every shorter call ends in the eight-argument version.
        return getGenreSongs(backwardOffsale, id, type, 0, pageNum, width, isFromNet);
    }

    public static Observable<GenreSongsResp> getGenreSongs(int backwardOffsale, long id, int type, int order, int pageNum, int width,boolean isFromNet) {
        return getGenreSongs(backwardOffsale, id, type, order, pageNum, width, false, isFromNet);
    }

    public static Observable<GenreSongsResp> getGenreSongs(int backwardOffsale, long id, int type, int order, int pageNum, int width, boolean isRepresentative,boolean isFromNet) {
        GenreSongsReq reqObj = new GenreSongsReq();
        reqObj.backwardOffsale = backwardOffsale;
        reqObj.id = id;
        reqObj.type = type;
        reqObj.orderBy = order;
        // The boolean becomes an int flag in the request: true sends 1 and false sends 0.
        reqObj.isRepresentative = isRepresentative?1:0;
        RequestPagingPO pagingPO = new RequestPagingPO();
        pagingPO.page = pageNum;
        pagingPO.pageSize = width;
        reqObj.pagingVO = pagingPO;
        // Unlike the albums call, this one passes API_VERSION_NEW ("1.1") as the second
        // constructor argument.
        MtopXiamiApi<GenreSongsReq, GenreSongsResp> api = new MtopXiamiApi<>(
                API_GET_GENRE_SONGS,
                API_VERSION_NEW,
                MethodEnum.GET,
                reqObj,
                new TypeReference<MtopApiResponse<GenreSongsResp>>() {
                });

        if (isFromNet) {
            api.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIfSuccessUpdateCache);
        }else{
            api.setRequestPolicy(RequestPolicy.RequestCacheFirstIfFailGoNetwork);
        }
        return api.toObservable();
    }

}
