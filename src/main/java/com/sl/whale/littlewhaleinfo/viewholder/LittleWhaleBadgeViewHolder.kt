/*
 * Shows a badge list as a horizontal row. initView inflates the container and finds its
 * RecyclerView. bindData then gives that RecyclerView a fresh LegoAdapter filled with the list
 * model's items. Binding data of any other type leaves the view as it was, and initView must run
 * first because both views are lateinit.
 */
package com.sl.whale.littlewhaleinfo.viewholder

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.littlewhaleinfo.model.LittleWhaleBadgeListModel
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter

@LegoViewHolder(bean = LittleWhaleBadgeListModel::class)
class LittleWhaleBadgeViewHolder: ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mRecyclerView: RecyclerView

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is LittleWhaleBadgeListModel) {
            // A new adapter and layout manager are created on every bind, so a rebind replaces the
            // previous list rather than adding to it.
            val adapter = LegoAdapter()
            val context = mView.context
            mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mRecyclerView.adapter = adapter
            adapter.setItems(data.items as List<*>)
        }
    }

    override fun initView(parent: ViewGroup): View {
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_viewholder_little_whale_detail_badge, parent, false)
        mRecyclerView = mView.findViewById(R.id.info_badge_content)
        return mView
    }
}
