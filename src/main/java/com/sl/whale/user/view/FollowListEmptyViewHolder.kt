/*
 * Inflates a static placeholder layout for the lego list under ID; bindData does nothing, so the
 * view shown is exactly the inflated layout.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(
    id = FollowListEmptyViewHolder.ID
)
class FollowListEmptyViewHolder: ILegoViewHolder {

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {

    }

    override fun initView(parent: ViewGroup?): View {
        return LayoutInflater.from(parent?.context).inflate(
            R.layout.whale_viewholder_follow_list_empty,
            parent,
            false
        )
    }

    companion object {
        /**
         * The annotation above reads this value, so changing it changes the key the holder is
         * registered under.
         */
        const val ID = "FollowListEmptyViewHolder"
    }
}
