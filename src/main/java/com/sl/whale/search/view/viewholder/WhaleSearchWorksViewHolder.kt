/*
 * Holds one search-result row of works, built from three WhaleSearchWorkItem views laid out in a
 * LinearLayout. initView finds the left, middle and right items and stores them in that order.
 * getCellItemList returns the same list to BaseLegoViewHolder.
 */
package com.sl.whale.search.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.sl.wh2599ale.R
import com.sl.whale.search.model.WhaleSearchWorksCellModel
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder
import com.selvanix.music.component.viewbinder.BaseViewItem
import com.selvanix.music.uikit.LegoViewHolder

@LegoViewHolder(bean = WhaleSearchWorksCellModel::class)
class WhaleSearchWorksViewHolder : BaseLegoViewHolder() {

    /**
     * Filled only in initView, and never cleared.
     */
    private val itemList = ArrayList<BaseViewItem>()

    override fun initView(parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_search_works_cell,parent,false)
        (view as LinearLayout).run {
            val left = findViewById<WhaleSearchWorkItem>(R.id.genre_left)
            val mid = findViewById<WhaleSearchWorkItem>(R.id.genre_mid)
            val right = findViewById<WhaleSearchWorkItem>(R.id.genre_right)
            itemList.add(left)
            itemList.add(mid)
            itemList.add(right)
        }
        return view
    }

    override fun getCellItemList(): MutableList<BaseViewItem> = itemList
}
