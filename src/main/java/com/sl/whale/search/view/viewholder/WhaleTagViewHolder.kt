/*
 * Shows a search tag's name as clickable text and forwards each click to an optional
 * OnTagClickListener. The listener is read when the click happens, so it may be set before or
 * after binding. While none is set, clicks do nothing.
 */
package com.sl.whale.search.view.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.search.model.WhaleTagModel
import com.selvanix.music.amui.layout.AMUITextView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = WhaleTagModel::class)
class WhaleTagViewHolder : ILegoViewHolder {

    private lateinit var mText:AMUITextView
    private var mOnTagClickListener: OnTagClickListener? = null


    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is WhaleTagModel) {
            mText.text = data.name
            // A new click listener is made on each bind, so it always passes the tag bound last.
            mText.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    mOnTagClickListener?.onTagClick(data)
                }
            })
        }
    }

    override fun initView(parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.whale_tag_layout, parent,false)
        mText = view.findViewById(R.id.text)
        return view
    }

    /**
     * Receives the bound WhaleTagModel, typed as Any?.
     */
    interface OnTagClickListener {
        fun onTagClick(data: Any?)
    }

    fun setOnTagClickListener(listener: OnTagClickListener) {
        mOnTagClickListener = listener;
    }
}
