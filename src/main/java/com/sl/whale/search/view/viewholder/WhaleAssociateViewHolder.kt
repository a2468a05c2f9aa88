package com.sl.whale.search.view.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.search.model.resp.WhaleAssociaiteItemResp
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

/**
 * One search suggestion; a press hands the bound suggestion to the listener the screen set.
 */
@LegoViewHolder(bean = WhaleAssociaiteItemResp::class)
class WhaleAssociateViewHolder : ILegoViewHolder {

    private lateinit var mKeyword: TextView
    private var mData: WhaleAssociaiteItemResp? = null
    private var mClickListener: CommonOnClickListener? = null

    fun setCommonClickListener(listener: CommonOnClickListener) {
        mClickListener = listener
    }

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is WhaleAssociaiteItemResp) {
            mData = data
            mKeyword.text = data.keyword
        }
    }

    override fun initView(parent: ViewGroup?): View {
        mKeyword = LayoutInflater.from(parent?.context).inflate(R.layout.whale_search_associate_viewholder_layout, parent, false) as TextView
        mKeyword.setOnClickListener { mClickListener?.onClick(it, mData) }
        return mKeyword
    }
}
