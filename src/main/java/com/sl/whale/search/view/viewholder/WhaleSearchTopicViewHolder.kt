package com.sl.whale.search.view.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.search.model.resp.WhaleSearchTopicResp
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

/**
 * One topic found by a search: cover, name, description and number of works; a press opens the
 * topic's detail page.
 */
@LegoViewHolder(bean = WhaleSearchTopicResp::class)
class WhaleSearchTopicViewHolder : ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mCover: RemoteImageView
    private lateinit var mName: TextView
    private lateinit var mDesc: TextView
    private lateinit var mContentNum: TextView

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is WhaleSearchTopicResp) {
            ImageLoader.display(mCover, data.cover_url, ImageOptions.ImageOptionsBuilder.ofDp(60, 60).build())
            mName.text = data.topic_name
            mDesc.text = data.topic_desc
            mContentNum.text = mView.context.getString(R.string.whale_search_topic_content_num, Math.max(0, data.content_num))
            mView.setOnClickListener {
                Navigator.from("expectopatronum://topicDetailPage").withNumber("topicId", data.id).open()
            }
        }
    }

    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_search_topic_viewholder_layout, parent, false)
        mCover = mView.findViewById(R.id.topic_cover)
        mName = mView.findViewById(R.id.topic_name)
        mDesc = mView.findViewById(R.id.topic_desc)
        mContentNum = mView.findViewById(R.id.topic_content_num)
        return mView
    }
}
