/*
 * Holds one banner parsed from JSON by Gson; WhaleBannerFragment shows path as the image and
 * navigates to jump_url on tap.
 */
package com.sl.whale.discover.repository.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BannerResp : Serializable{

    @SerializedName("id")
    var id: String? = null

    @SerializedName("jump_url")
    var jump_url: String? = null

    @SerializedName("link_url")
    var link_url: String? = null

    @SerializedName("path")
    var path: String? = null

}
