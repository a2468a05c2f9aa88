/*
 * Click handler for a song row: it casts the stored item to WhaleSongResp and opens a Navigator
 * route with the song's id, trace_id and bucket, plus a fixed refer_id of order_song.
 */
package com.sl.whale.songchoose.viewholder

import android.view.View

import com.sl.whale.songchoose.model.resp.WhaleSongResp
import com.selvanix.music.navigator.Navigator

internal class SingViewClickListener(private val song: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        Navigator.from("expectopatronum://singViewPage").param("article_id", (this.song as WhaleSongResp).id)
            .param("refer_id", "order_song").param("trace_id", (this.song as WhaleSongResp).trace_id)
            .param("bucket", (this.song as WhaleSongResp).bucket).open()
    }

}
