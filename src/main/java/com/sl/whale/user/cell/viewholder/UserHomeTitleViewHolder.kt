/*
 * Lego view holder for UserHomeTitleModel section headers. initView inflates the title layout and
 * caches the title and subtitle views, and bindData copies the model's two strings into them.
 * initView must run first because bindData reads the lateinit fields.
 */
package com.sl.whale.user.cell.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.user.cell.model.UserHomeTitleModel
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = UserHomeTitleModel::class)
class UserHomeTitleViewHolder : ILegoViewHolder {
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mView: View

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        // Other data types leave the previous text in place.
        if (data is UserHomeTitleModel) {
            mTitle.text = data.title
            mSubTitle.text = data.subTitle
        }

    }

    override fun initView(parent: ViewGroup?): View {
        // attachToRoot is false, so the container attaches the returned view.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.whlae_viewholder_userhome_title, parent, false)
        mView = view
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        mTitle = view.findViewById(R.id.title)
        mSubTitle = view.findViewById(R.id.subTitle)
    }

}
