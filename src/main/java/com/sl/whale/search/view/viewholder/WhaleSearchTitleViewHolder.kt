package com.sl.whale.search.view.viewholder

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.search.model.WhaleSearchTitleModel
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

/**
 * The title of one section of search results; "more" opens the section's full list at the
 * model's url. Only the first section sits flush with the top.
 */
@LegoViewHolder(bean = WhaleSearchTitleModel::class)
class WhaleSearchTitleViewHolder : ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mTitle: TextView
    private lateinit var mMore: TextView

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is WhaleSearchTitleModel) {
            mTitle.text = data.title
            mMore.visibility = if (TextUtils.isEmpty(data.url)) View.GONE else View.VISIBLE
            mMore.setOnClickListener { Navigator.from(data.url).navigate() }
            val bottom = if (data.paddingBottom >= 0) data.paddingBottom else ScreenUtil.dp2px(8f)
            mView.setPadding(mView.paddingLeft, if (data.isFirst) 0 else ScreenUtil.dp2px(16f), mView.paddingRight, bottom)
        }
    }

    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_search_title_viewholder_layout, parent, false)
        mTitle = mView.findViewById(R.id.search_title)
        mMore = mView.findViewById(R.id.search_title_more)
        return mView
    }
}
