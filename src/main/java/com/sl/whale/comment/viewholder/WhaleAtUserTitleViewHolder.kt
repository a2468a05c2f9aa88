/*
 * Shows a section title row in the mention-user list; @LegoViewHolder links the row to
 * WhaleAtUserTitleModel items.
 */
package com.sl.whale.comment.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.comment.model.WhaleAtUserTitleModel
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = WhaleAtUserTitleModel::class)
class WhaleAtUserTitleViewHolder : ILegoViewHolder {

    private lateinit var mTitle: TextView

    /**
     * mTitle is lateinit, so initView must run first. Other item types leave the previous text in
     * place.
     */
    override fun bindData(`object`: Any?, position: Int, payLoad: Bundle?) {
        if (`object` is WhaleAtUserTitleModel) {
            mTitle.text = `object`.title
        }
    }

    /**
     * Inflates the layout without attaching it to the parent and caches the title view for
     * bindData.
     */
    override fun initView(parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_ayuser_title_layout, parent, false)
        mTitle = view.findViewById(R.id.title)
        return view
    }
}
