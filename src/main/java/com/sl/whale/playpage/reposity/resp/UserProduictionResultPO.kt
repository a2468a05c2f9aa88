/*
 * Describes one achievement entry, returned in a list by the show call. It carries song, artist,
 * lyrics, cover, audio path and like or thumb-up state. Gson maps each field by its snake_case
 * key; absent keys leave strings null and ints 0.
 */
package com.sl.whale.playpage.reposity.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserProduictionResultPO : Serializable {

    @SerializedName("activity_id")
    var activity_id: String? = null

    @SerializedName("activity_part")
    var activity_part: String? = null

    @SerializedName("artist")
    var artist: String? = null

    @SerializedName("begin_time")
    var begin_time: Int = 0

    @SerializedName("choose_user_dbid")
    var choose_user_dbid: String? = null

    @SerializedName("cover")
    var cover: String? = null

    /**
     * id is a String here, but the like calls take achievementId as an Int, so it must be
     * converted before liking.
     */
    @SerializedName("id")
    var id: String? = null

    @SerializedName("is_thumbup")
    var is_thumbup: String? = null

    /**
     * is_like is an Int, while is_thumbup and thumbup_count are strings, so callers must parse
     * those two before using them as numbers.
     */
    @SerializedName("is_like")
    var is_like: Int = 0

    @SerializedName("lyric_text")
    var lyric_text: String? = null

    @SerializedName("lyric_trc")
    var lyric_trc: String? = null

    @SerializedName("song_name")
    var song_name: String? = null

    @SerializedName("thumbup_count")
    var thumbup_count: String? = null

    @SerializedName("user_name")
    var user_name: String? = null

    @SerializedName("wav_path_ns")
    var wav_path_ns: String? = null
}
