/*
 * Groups four result lists, user, topic, solo and song, each read from the JSON key of the same
 * name.
 */
package com.sl.whale.search.model.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WhaleSearchComplexResp : Serializable {

    /**
     * Each list starts empty, so an absent key leaves an empty list rather than null.
     */
    @SerializedName("user")
    var user = ArrayList<WhaleSearchUserResp>()

    @SerializedName("topic")
    var topic = ArrayList<WhaleSearchTopicResp>()

    @SerializedName("solo")
    var solo = ArrayList<WhaleSearchSoloResp>()

    @SerializedName("song")
    var song = ArrayList<WhaleSearchSongResp>()
}
