/*
 * Wraps a list of WhaleSongResp that starts empty rather than null.
 */
package com.sl.whale.discover.repository.resp

import com.sl.whale.songchoose.model.resp.WhaleSongResp
import java.io.Serializable

class WhaleTopicOrderSongResp : Serializable{

    var data: ArrayList<WhaleSongResp> = arrayListOf()

}
