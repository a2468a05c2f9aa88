/*
 * Renders a section title row. The model's title goes into the TextView, and ImageLoader loads its
 * icon reference into a 26dp square RemoteImageView beside it. initView inflates the layout and
 * must run before bindData, which ignores data that is not a LittleWhaleTitleModel.
 */
package com.sl.whale.littlewhaleinfo.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.littlewhaleinfo.model.LittleWhaleTitleModel
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

@LegoViewHolder(bean = LittleWhaleTitleModel::class) class LittleWhaleTitleViewHolder: ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mTitle: TextView
    private lateinit var mLeftIcon: RemoteImageView

    /**
     * The dp-to-pixel conversion happens once when the holder is constructed, and the same size is
     * passed as both resize height and width.
     */
    private val iconSize = ScreenUtil.dp2px(26f)
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is LittleWhaleTitleModel) {
            mTitle.text = data.title
            val options = ImageOptions().apply {
                resizeHeight = iconSize
                resizeWidth = iconSize
            }
            ImageLoader.display(mLeftIcon, data.icon, options)
        }
    }

    override fun initView(parent: ViewGroup): View {
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_viewholder_little_whale_detail_title, parent, false)
        mTitle = mView.findViewById(R.id.info_title_name)
        mLeftIcon = mView.findViewById(R.id.info_tile_left_icon)
        return mView
    }
}
