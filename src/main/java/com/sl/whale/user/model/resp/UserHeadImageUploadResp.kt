/*
 * Holds the url returned after a head image upload.
 */
package com.sl.whale.user.model.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserHeadImageUploadResp: Serializable{
    @SerializedName("url")
    var url: String = ""
}
