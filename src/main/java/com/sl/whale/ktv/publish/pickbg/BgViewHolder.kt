/*
 * Shows one background movie as a picker card. initView inflates the card, sizes its root with
 * BgLayoutHelper and caches the cover and credit views. bindData then loads the cover image and
 * writes the uploader credit. initView must run before bindData because the view fields are
 * lateinit.
 */
package com.sl.whale.ktv.publish.pickbg

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

@LegoViewHolder(bean = BgMovieResp::class)
class BgViewHolder : ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mTitle: TextView
    private lateinit var mCover: RemoteImageView

    @SuppressLint("SetTextI18n")
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        // Data that is not a BgMovieResp leaves the card unchanged.
        if (data is BgMovieResp) {
            // The cover is requested at full screen width and available height, not at card size.
            val options = ImageOptions.ImageOptionsBuilder.of(
                ScreenUtil.getScreenWidth(),
                ScreenUtil.getAvailableHeight()
            ).build()
            ImageLoader.display(mCover, data.coverUrl, options)
            mTitle.text = "背景素材来自" + data.coverArtist
        }

    }

    override fun initView(parent: ViewGroup?): View {
        val rootView: View =
            LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_bg, parent, false)
        mView = rootView
        // The card gets the same size as the RecyclerView in PickBgActivity, so one card fills the
        // list.
        BgLayoutHelper.fitHeight(mView)
        BgLayoutHelper.fitWidth(mView)
        mCover = rootView.findViewById(R.id.cover)
        mTitle = rootView.findViewById(R.id.title)
        return rootView
    }
}
