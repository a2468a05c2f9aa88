/*
 * Gson response body carrying the wav_id string, empty when absent.
 */
package com.sl.whale.ktv.data.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WaveGenFinishUploadResp : Serializable {

    @SerializedName("wav_id")
    var wav_id: String = ""

}
