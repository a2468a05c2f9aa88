/*
 * Gson model for the android_adapt_info part of the client config.
 */
package com.sl.whale.clientconfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AndroidAdaptInfoResp :Serializable {
    @SerializedName(value = "audio_capture_mode")
    var audioCaptureMode:Int = 0
}
