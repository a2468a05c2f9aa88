/*
 * Defines the list cell that displays a user's works, registered through LegoViewHolder for
 * WhaleUserWorksCellModel. initView inflates a single LinearLayout that holds three UserWorksItem
 * views and collects them in itemList. getCellItemList then hands that list to BaseLegoViewHolder,
 * so the slots follow left, middle, right order.
 */
package com.sl.whale.user.cell.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.sl.wh2599ale.R
import com.sl.whale.user.cell.model.WhaleUserWorksCellModel
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder
import com.selvanix.music.component.viewbinder.BaseViewItem
import com.selvanix.music.uikit.LegoViewHolder

@LegoViewHolder(bean = WhaleUserWorksCellModel::class)
class WhaleUserWorksCellViewHolder : BaseLegoViewHolder() {
    /**
     * Filled only in initView, so it stays empty until the view has been inflated.
     */
    private val itemList: MutableList<BaseViewItem> = ArrayList()

    override fun initView(parent: ViewGroup?): View {
        val genreLayout =
            LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_userhome_works_cell, parent, false) as LinearLayout
        val leftItem = genreLayout.findViewById<UserWorksItem>(R.id.genre_left)
        val midItem = genreLayout.findViewById<UserWorksItem>(R.id.genre_mid)
        val rightItem = genreLayout.findViewById<UserWorksItem>(R.id.genre_right)
        itemList.add(leftItem)
        itemList.add(midItem)
        itemList.add(rightItem)
        return genreLayout
    }

    /**
     * Returns the same list instance that initView filled; it is not a copy.
     */
    protected override fun getCellItemList(): MutableList<BaseViewItem> {
        return itemList
    }
}
