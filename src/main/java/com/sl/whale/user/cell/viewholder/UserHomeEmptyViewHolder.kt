/*
 * Lego view holder registered by a string id rather than a bean type. It inflates a fixed
 * empty-state layout and ignores every bind, so it keeps no state between cells.
 */
package com.sl.whale.user.cell.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

/**
 * ID is the key the annotation uses for this holder.
 */
@LegoViewHolder(id = UserHomeEmptyViewHolder.ID)
class UserHomeEmptyViewHolder : ILegoViewHolder {
    companion object {
        const val ID = "UserHomeEmptyViewHolder"
    }

    /**
     * Binding does nothing; the inflated layout is shown as is.
     */
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
    }

    override fun initView(parent: ViewGroup?): View {
        return LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_userhome_empty, parent, false)
    }
}
