/*
 * Gson-mapped background movie entry that BgViewHolder shows in the picker list. Any field missing
 * from the JSON keeps its default of 0 or an empty string.
 */
package com.sl.whale.ktv.publish.pickbg

import com.google.gson.annotations.SerializedName
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = BgViewHolder::class)
class BgMovieResp : Serializable {
    @SerializedName("bkg_id")
    var id: Int = 0

    @SerializedName("rec_flag")
    var recFlag: Int = 0

    @SerializedName("video_url")
    var videoURL: String = ""

    @SerializedName("cover_url")
    var coverUrl: String = ""

    @SerializedName("uploader_name")
    var coverArtist: String = ""
}
