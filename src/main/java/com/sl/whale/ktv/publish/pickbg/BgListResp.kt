/*
 * Gson-mapped response whose background movies arrive under the bkg_movie key; the list defaults
 * to empty.
 */
package com.sl.whale.ktv.publish.pickbg

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BgListResp : Serializable {
    @SerializedName("bkg_movie")
    var bgkMovies: ArrayList<BgMovieResp> = ArrayList<BgMovieResp>()
}
