/*
 * Fetches radio songs by radio type, extra id and count. It builds a GetRadioSongListReq and sends
 * it through MtopXiamiApi as a GET to the getradiosongs API. The reply is parsed as
 * MtopApiResponse<RadioSongsResp>, and the Observable from toObservable is returned.
 */
package com.selvanix.music.common.service.business.mtop.repository.radio;

import com.ali.music.api.core.net.MtopApiResponse;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;
import com.selvanix.music.common.service.business.mtop.repository.radio.request.GetRadioSongListReq;
import com.selvanix.music.common.service.business.mtop.repository.radio.response.RadioSongsResp;

import io.reactivex.Observable;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * 获取电台歌曲数据
 */
public class RadioRepository {

    private static final String API_GET_GENRE_SONGS = "mtop.solvara.music.radio.getradiosongs";


    public static Observable<RadioSongsResp> getRadioSongs(int radioType, int extraId, int limit) {
        GetRadioSongListReq getRadioSongListReq = new GetRadioSongListReq();
        getRadioSongListReq.radioType = radioType;
        getRadioSongListReq.extraId = extraId;
        // The int extraId argument widens to the long field; limit replaces the request's default
        // of 100 with the caller's value.
        getRadioSongListReq.limit = limit;

        // The empty braces create an anonymous TypeReference subclass, which keeps the generic
        // argument RadioSongsResp at runtime; without them erasure would lose it for parsing.
        return new MtopXiamiApi<>(API_GET_GENRE_SONGS, MethodEnum.GET, getRadioSongListReq, new TypeReference<MtopApiResponse<RadioSongsResp>>() {
        }).toObservable();
    }
}
