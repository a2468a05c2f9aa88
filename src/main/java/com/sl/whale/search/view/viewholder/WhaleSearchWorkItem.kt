/*
 * Renders one work in a three-column grid cell, with a cover image, the song title and the
 * author's name. The secondary constructors pass null attributes and a zero style down to the
 * three-argument one, which inflates the layout into this view and looks up the children. Because
 * of that, bindItem can run right after construction.
 */
package com.sl.whale.search.view.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.component.biz.ComponentSizes
import com.selvanix.music.component.view.ComponentSizeParam
import com.selvanix.music.component.viewbinder.BaseViewItem
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView

class WhaleSearchWorkItem : BaseViewItem {

    private lateinit var mCover: RemoteImageView
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mLikeIcon: ImageView

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attr:AttributeSet?) : this(context,attr,0)

    constructor(context: Context,attr:AttributeSet?,defStyle:Int) : super(context,attr,defStyle) {
        inflate(context, R.layout.whale_viewholder_userhome_works_item,this);
        initView(this)
    }

    override fun bindItem(data: Any?, cellIndex: Int, groupIndex: Int, itemPosition: Int) {
        // Data of any other type leaves the previous cover and texts in place.
        if (data is UserWorkResp) {
            // The cover is decoded at the three-column cell size, so the image request matches the
            // width each cell gets.
            val param: ComponentSizeParam = ComponentSizes.createThreeColumnSizeParam()
            val options = ImageOptions.ImageOptionsBuilder.of(param.width,param.height).build()
            ImageLoader.display(mCover,data.cover,options)
            mTitle.text = data.song_title
            mSubTitle.text =data.user_name
        }
    }

    override fun initView(view: View?) {
        view?.let {
            mCover = it.findViewById(R.id.cover)
            mTitle = it.findViewById(R.id.title)
            // The view with id mLike is reused to show the user name.
            mSubTitle = it.findViewById(R.id.mLike)
            mLikeIcon = it.findViewById(R.id.mIcon)
            // The like icon is hidden once, at setup; bindItem never shows it again.
            mLikeIcon.visibility = View.GONE
        }
    }
}
