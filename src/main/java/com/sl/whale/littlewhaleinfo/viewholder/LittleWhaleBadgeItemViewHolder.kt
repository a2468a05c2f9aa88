/*
 * Binds one badge image inside the horizontal badge strip. initView inflates the cell layout and
 * keeps its RemoteImageView. bindData then hands the model's text field to ImageLoader as the
 * image source, with a fixed 80dp square resize. initView must run before bindData because the
 * views are lateinit.
 */
package com.sl.whale.littlewhaleinfo.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.littlewhaleinfo.model.LittleWhaleBadgeModel
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

@LegoViewHolder(bean = LittleWhaleBadgeModel::class) class LittleWhaleBadgeItemViewHolder: ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mImage: RemoteImageView

    /**
     * Converted to pixels once per holder instance, so both resize sides always get the same
     * value.
     */
    private val iconSize = ScreenUtil.dp2px(80f)
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is LittleWhaleBadgeModel) {
            val options = ImageOptions().apply {
                resizeHeight = iconSize
                resizeWidth = iconSize
            }
            ImageLoader.display(mImage, data.text, options)
        }
    }

    override fun initView(parent: ViewGroup): View {
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_viewholder_little_whale_detail_badge_inner_image, parent, false)
        mImage = mView.findViewById(R.id.info_badge_innner_content)
        return mView
    }
}
