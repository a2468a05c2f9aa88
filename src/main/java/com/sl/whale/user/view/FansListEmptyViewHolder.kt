/*
 * Inflates a fixed placeholder layout for the lego list and registers it under ID; bindData
 * ignores its arguments, so the view never changes after initView.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(id = FansListEmptyViewHolder.ID)
class FansListEmptyViewHolder: ILegoViewHolder {

    /**
     * Nothing to bind, because the layout has no data-driven parts.
     */
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {

    }

    override fun initView(parent: ViewGroup?): View {
        return LayoutInflater.from(parent?.context)
            .inflate(R.layout.whale_viewholder_fans_list_empty, parent, false)
    }

    companion object {
        const val ID = "FansListEmptyViewHolder"
    }
}
