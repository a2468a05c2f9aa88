package com.sl.whale.search.view.viewholder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.sl.whale.search.model.WhaleDividerViewModel
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

/**
 * An empty gap between search result sections, as tall as the model says (px).
 */
@LegoViewHolder(bean = WhaleDividerViewModel::class)
class WhaleSearchDividerViewHolder : ILegoViewHolder {

    private lateinit var mView: View

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is WhaleDividerViewModel) {
            mView.layoutParams = mView.layoutParams.apply { height = data.height }
        }
    }

    override fun initView(parent: ViewGroup?): View {
        mView = View(parent?.context)
        mView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        return mView
    }
}
