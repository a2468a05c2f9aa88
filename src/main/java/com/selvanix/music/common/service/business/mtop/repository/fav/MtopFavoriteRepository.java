/*
 * Generic favorite and unfavorite calls for any MyFavType target. fav sends one objectId through
 * MtopXiamiApiGet, while unFav sends a list of ids through MtopXiamiApiPost. Both return an
 * Observable of StatusResp.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav;

import com.ali.music.api.core.net.MtopApiResponse;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApiGet;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApiPost;
import com.selvanix.music.common.service.business.mtop.repository.fav.model.MyFavType;
import com.selvanix.music.common.service.business.mtop.repository.fav.request.FavReq;
import com.selvanix.music.common.service.business.mtop.repository.fav.request.UnFavReq;
import com.selvanix.music.common.service.business.mtop.repository.fav.response.StatusResp;

import io.reactivex.Observable;

import java.util.List;

public class MtopFavoriteRepository {
    private static final String API_FAV
            = "mtop.solvara.fav.favoriteservice.favorite";
    private static final String API_UNFAV
            = "mtop.solvara.fav.favoriteservice.unfavorite";

    /**
     * Only objectIds is filled and UnFavReq's single objectId stays null, so one id must be passed
     * as a one-element list.
     */
    public static Observable<StatusResp> unFav(List<String> ids, @MyFavType int type) {
        UnFavReq request = new UnFavReq();
        request.type = type;
        request.objectIds = ids;
        return new MtopXiamiApiPost<>(
                API_UNFAV, request, new TypeReference<MtopApiResponse<StatusResp>>() {})
                .toObservable();
    }

    public static Observable<StatusResp> fav(String id, @MyFavType int type) {
        FavReq request = new FavReq();
        request.type = type;
        request.objectId = id;

        return new MtopXiamiApiGet<>(
                API_FAV, request, new TypeReference<MtopApiResponse<StatusResp>>() {})
                .toObservable();
    }

}
