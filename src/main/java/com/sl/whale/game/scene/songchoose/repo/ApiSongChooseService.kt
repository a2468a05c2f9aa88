/*
 * Retrofit definition of the song search call. Every parameter has a default, so callers can pass
 * only the label and get up to 100 songs starting at offset 0.
 */
package com.sl.whale.game.scene.songchoose.repo

import com.sl.whale.api.BaseResp
import com.sl.whale.game.scene.songchoose.repo.resp.SongChooseResp
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ApiSongChooseService {
    @GET("mp/lumos-whale/v1/SongFragment/Search?")
    @Headers("Cache-Control: public,max-age=3600")
    fun getGuideModeGameSongs(@Query("label") label: String = "ac",
                              @Query("x-oss-process") x_oss_process: String = "image/resize,h_800",
                              @Query("start") start: Int = 0,
                              @Query("length") length: Int = 100): Observable<BaseResp<SongChooseResp>>
}
