/*
 * Inflates a row of three work items and keeps them in left, middle, right order. That list feeds
 * both the base holder's cell list and a shared long-click listener.
 */
package com.sl.whale.user.cell.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.sl.wh2599ale.R
import com.sl.whale.user.cell.model.WhaleDraftCellModel
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder
import com.selvanix.music.component.viewbinder.BaseViewItem
import com.selvanix.music.uikit.LegoViewHolder

@LegoViewHolder(bean = WhaleDraftCellModel::class)
class DraftCellViewHolder : BaseLegoViewHolder() {

    /**
     * Empty until initView runs, so a listener set before then reaches no item.
     */
    private val itemList = mutableListOf<BaseViewItem>()

    override fun initView(parent: ViewGroup?): View {

        // The cast expects the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return (LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_userhome_works_cell, parent, false) as LinearLayout).apply {
            val left = this.findViewById<UserWorksItem>(R.id.genre_left)
            val middle = this.findViewById<UserWorksItem>(R.id.genre_mid)
            val right = this.findViewById<UserWorksItem>(R.id.genre_right)

            itemList.add(left)
            itemList.add(middle)
            itemList.add(right)
        }
    }


    /**
     * Every item gets the same listener; the View passed to the callback tells which of the three
     * was long-pressed.
     */
    fun setOnLongClickListener(li: View.OnLongClickListener){
        for (e in itemList) {
            e.setOnLongClickListener(li)
        }
    }

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        super.bindData(data, position, argument)
    }

    /**
     * Returns the same list instance that initView fills, in the same order.
     */
    override fun getCellItemList(): List<BaseViewItem> = itemList

}
