package com.sl.whale.search.view.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.search.model.resp.WhaleSearchSongResp
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions.ImageOptionsBuilder
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

/**
 * A song row of the search results: cover, title and artist; a tap opens the sing page for it.
 */
@LegoViewHolder(bean = WhaleSearchSongResp::class)
class WhaleSearchSongViewHolder : ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mTitle: TextView
    private lateinit var mArtist: TextView
    private lateinit var mCover: RemoteImageView

    override fun bindData(bean: Any?, position: Int, extras: Bundle?) {
        if (bean is WhaleSearchSongResp) {
            ImageLoader.display(mCover, bean.cover_url, ImageOptionsBuilder.ofDp(60, 60).build())
            mTitle.text = bean.title
            mArtist.text = bean.artist
            mView.setOnClickListener {
                Navigator.from("expectopatronum://singViewPage").param("article_id", bean.id)
                    .param("refer_id", "search").param("trace_id", bean.trace_id)
                    .param("bucket", bean.bucket).open()
            }
        }
    }

    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_search_song, parent, false)
        mTitle = mView.findViewById(R.id.title1)
        mArtist = mView.findViewById(R.id.title2)
        mCover = mView.findViewById(R.id.cover)
        return mView
    }
}
