/*
 * Lego view holder registered under its ID string. It inflates a fixed empty-state layout for the
 * ordered-song list. bindData ignores the bean, so every item bound to this holder shows the same
 * static view.
 */
package com.sl.whale.songchoose.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(id = WhaleOrderSongEmptyViewHolder.ID)
class WhaleOrderSongEmptyViewHolder : ILegoViewHolder {

    companion object {
        const val ID = "WhaleOrderSongEmptyViewHolder"
    }

    override fun bindData(bean: Any?, position: Int, extras: Bundle?) {
    }

    override fun initView(parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.whale_viewholder_ordersong_empty_layout, parent, false)
        return view
    }

}
