/*
 * Models one song result read by Gson, with identity, text, count, status, timing and tracking
 * fields plus a nested WhaleBkgMovieResp list; LegoBean binds it to WhaleSearchSongViewHolder.
 */
package com.sl.whale.search.model.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.search.view.viewholder.WhaleSearchSongViewHolder
import com.selvanix.music.uikit.LegoBean

import java.io.Serializable

@LegoBean(vhClass = WhaleSearchSongViewHolder::class)
open class WhaleSearchSongResp : Serializable {
    @SerializedName("id")
    var id = 0L

    @SerializedName("title")
    var title = ""

    @SerializedName("artist")
    var artist = ""

    @SerializedName("album")
    var album = ""

    @SerializedName("language")
    var language = ""

    @SerializedName("labels")
    var labels = ""

    @SerializedName("info")
    var info = ""

    /**
     * played_count is a String, unlike the Long thumbup_count, video_count, chorus_count and
     * solo_count below.
     */
    @SerializedName("played_count")
    var played_count = ""

    @SerializedName("cover_url")
    var cover_url = ""

    @SerializedName("thumbup_count")
    var thumbup_count = 0L

    @SerializedName("video_count")
    var video_count = 0L

    @SerializedName("chorus_count")
    var chorus_count = 0L

    @SerializedName("solo_count")
    var solo_count = 0L

    @SerializedName("uploader")
    var uploader = 0L

    @SerializedName("uploader_name")
    var uploader_name = ""

    @SerializedName("duration")
    var duration = 0L

    @SerializedName("deleted")
    var deleted = 0L

    @SerializedName("blocked")
    var blocked = 0L

    @SerializedName("human_audit")
    var human_audit = 0L

    /**
     * Each element is deserialised into a WhaleBkgMovieResp; the list stays empty when the key is
     * missing.
     */
    @SerializedName("bkg_movie")
    var bkg_movie = ArrayList<WhaleBkgMovieResp>()

    @SerializedName("hot_start_time")
    var hot_start_time = 0L

    @SerializedName("hot_end_time")
    var hot_end_time = 0L

    /**
     * released_time is text, while hot_start_time and hot_end_time above are Long values.
     */
    @SerializedName("released_time")
    var released_time = ""

    @SerializedName("trace_id")
    var trace_id = ""

    @SerializedName("bucket")
    var bucket = ""

    @SerializedName("beautify_flag")
    var beautify_flag = 0L
}
