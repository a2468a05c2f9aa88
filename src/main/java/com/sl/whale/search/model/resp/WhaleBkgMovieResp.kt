/*
 * Describes one bkg_movie entry nested in WhaleSearchSongResp: Long bkg_id and rec_flag plus
 * video, first-frame, cover and uploader strings, all defaulting to zero or empty.
 */
package com.sl.whale.search.model.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WhaleBkgMovieResp : Serializable {
    @SerializedName("bkg_id")
    var bkg_id = 0L

    @SerializedName("rec_flag")
    var rec_flag = 0L

    @SerializedName("video_cache_key")
    var video_cache_key = ""

    @SerializedName("video_url")
    var video_url = ""

    @SerializedName("first_frame")
    var first_frame = ""

    @SerializedName("cover_url")
    var cover_url = ""

    @SerializedName("uploader_name")
    var uploader_name = ""
}
