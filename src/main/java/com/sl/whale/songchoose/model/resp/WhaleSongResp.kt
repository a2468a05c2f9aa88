/*
 * Song item bound to WhaleOrderSongViewHolder through LegoBean. It adds a display flag to the
 * inherited search song fields.
 */
package com.sl.whale.songchoose.model.resp

import com.sl.whale.search.model.resp.WhaleSearchSongResp
import com.sl.whale.songchoose.viewholder.WhaleOrderSongViewHolder
import com.selvanix.music.uikit.LegoBean

/**
 * 歌曲数据
 */
@LegoBean(vhClass = WhaleOrderSongViewHolder::class)
class WhaleSongResp : WhaleSearchSongResp() {
    /**
     * Defaults to false, so the sing count stays hidden unless it is set.
     */
    var showSingCount: Boolean = false
}
