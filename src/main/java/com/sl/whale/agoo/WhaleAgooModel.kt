/*
 * Gson-mapped push message body with title, sound, text and url fields. Keys missing from the JSON
 * keep their empty defaults.
 */
package com.sl.whale.agoo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WhaleAgooModel : Serializable {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("sound")
    var sound: String = ""

    @SerializedName("text")
    var text: String = ""

    @SerializedName("url")
    var url: String = ""
}
