/*
 * Holds one song entry of the song choose list as Gson builds it from JSON, mapping snake_case
 * keys to properties. It adds two helpers for display: one for the quoted title and one that picks
 * the playable fragment URL. @LegoViewHolder ties it to SongChooseItemViewHolder.
 */
package com.sl.whale.game.scene.songchoose.repo.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.game.scene.songchoose.presentation.SongChooseItemViewHolder
import com.selvanix.music.uikit.LegoViewHolder

import java.io.Serializable

/**
 * 选歌页歌曲model
 */
@LegoViewHolder(bean = SongChooseItemViewHolder::class)
class WSongResp : Serializable {


    /**
     * Apart from origin_fragment_mp3, the properties are val, yet Gson fills them by reflection. A
     * key missing from the JSON leaves the default of 0 or empty text.
     */
    @SerializedName(value = "duration")
    val duration: Int = 0

    @SerializedName(value = "id")
    val id: Int = 0

    @SerializedName(value = "level")
    val level: Int = 0

    @SerializedName(value = "part_end_time")
    val part_end_time: Int = 0

    @SerializedName(value = "part_start_time")
    val part_start_time: Int = 0

    @SerializedName(value = "singer_id")
    val singer_id: Int = 0

    @SerializedName(value = "song_id")
    val song_id: Int = 0

    @SerializedName(value = "song_name")
    val song_name: String = ""

    @SerializedName(value = "lyric_text")
    val lyric_text: String = ""

    @SerializedName(value = "label")
    val label: String = ""

    @SerializedName(value = "cover")
    val cover: String = ""

    @SerializedName(value = "origin_fragment")
    val origin_fragment: String = ""

    /**
     * This is the only var here, so it can be reassigned after parsing. getLeadSongURL returns it
     * first and falls back to origin_fragment when it is null or empty.
     */
    @SerializedName(value = "origin_fragment_mp3")
    var origin_fragment_mp3: String = ""

    @SerializedName(value = "artist")
    val artist: String = ""

    @SerializedName(value = "lyric_trc")
    val lyric_trc: String = ""

    /**
     * Wraps the title in book title marks, so song_name 晴天 gives 《晴天》. An empty name still yields
     * 《》.
     */
    fun getFormatSongName(): String {

        return "《" + song_name + "》"
    }

    // Gson may leave the field null, hence the null-safe check
    fun getLeadSongURL() = if (!origin_fragment_mp3.isNullOrEmpty()) origin_fragment_mp3 else origin_fragment

}
