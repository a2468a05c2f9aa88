/*
 * Holds one song entry of the mini mode list as Gson builds it from JSON, with each property bound
 * to a snake_case key by @SerializedName. @LegoViewHolder ties the class to
 * MiniModeItemViewHolder, and Serializable lets instances go through Java serialization.
 */
package com.sl.whale.game.scene.songchoose.repo.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.game.scene.songchoose.presentation.MiniModeItemViewHolder
import com.selvanix.music.uikit.LegoViewHolder

import java.io.Serializable

/**
 * 迷你模式的歌曲resp
 */
@LegoViewHolder(bean = MiniModeItemViewHolder::class)
class WMiniSongResp : Serializable {


    /**
     * All properties are mutable, with Int defaults of 0 and String defaults of empty text, so a
     * key missing from the JSON leaves that default in place.
     */
    @SerializedName(value = "duration")
    var duration: Int = 0

    @SerializedName(value = "id")
    var id: Int = 0

    @SerializedName(value = "level")
    var level: Int = 0

    @SerializedName(value = "part_end_time")
    var part_end_time: Int = 0

    @SerializedName(value = "part_start_time")
    var part_start_time: Int = 0

    @SerializedName(value = "singer_id")
    var singer_id: Int = 0

    @SerializedName(value = "song_id")
    var song_id: Int = 0

    @SerializedName(value = "song_name")
    var song_name: String = ""

    @SerializedName(value = "cover")
    var cover: String = ""

    @SerializedName(value = "lyric_text")
    var lyric_text: String = ""

    @SerializedName(value = "label")
    var label: String = ""

    @SerializedName(value = "origin_fragment")
    var origin_fragment: String = ""

    @SerializedName(value = "origin_fragment_mp3")
    var origin_fragment_mp3: String = ""

    @SerializedName(value = "artist")
    var artist: String = ""

    @SerializedName(value = "lyric_trc")
    var lyric_trc: String = ""
}
