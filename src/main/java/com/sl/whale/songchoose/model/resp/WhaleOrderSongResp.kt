/*
 * Response body for the recommend and hot song lists, mapped from JSON by Gson.
 */
package com.sl.whale.songchoose.model.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * 推荐、热门、接口响应数据
 */
class WhaleOrderSongResp : Serializable {
    @SerializedName("data")
    var data = ArrayList<WhaleSongResp>()
}
