/*
 * Renders one topic row for a Lego list: initView inflates the layout and caches its views, then
 * bindData fills them from a WhaleTopicSelectModel and forwards row taps to the listener given to
 * setOnClickListener. initView must run before bindData, because the lateinit views are assigned
 * only there.
 */
package com.sl.whale.ktv.topic.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.ktv.topic.model.WhaleTopicSelectModel
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.amui.layout.AMUITextView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = WhaleTopicSelectModel::class)
class WhaleTopicSelectViewHolder : ILegoViewHolder {
    private lateinit var mView: View
    private lateinit var mTitle1: TextView
    private lateinit var mTitle2: TextView
    private lateinit var mRecommendTip: AMUITextView
    private var mOnClickListener: CommonOnClickListener? = null

    fun setOnClickListener(listener: CommonOnClickListener) {
        mOnClickListener = listener
    }

    override fun bindData(b: Any?, position: Int, argument: Bundle?) {
        // Other bound types are ignored, which leaves the earlier texts and click handler in
        // place.
        if (b is WhaleTopicSelectModel) {
            mTitle1.text = b.topic_name
            mTitle2.text = "${b.video_count}个作品"
            // Only a top_weight of exactly 0 hides the recommend tag.
            if (b.top_weight == 0L) {
                mRecommendTip.visibility = View.GONE
            } else {
                mRecommendTip.visibility = View.VISIBLE
            }
            // The listener is read at tap time, so a listener set after binding still gets the
            // click along with the model.
            mView.setOnClickListener {
                mOnClickListener?.onClick(it, b)
            }
        }
    }

    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_select_topic_viewholder_layout, parent, false)
        mTitle1 = mView.findViewById(R.id.title1)
        mTitle2 = mView.findViewById(R.id.title2)
        mRecommendTip = mView.findViewById(R.id.recommend)
        return mView
    }
}
