/*
 * Binds one topic block in a list: a title, a "more" link that navigates to the topic detail page
 * with the topic id, and a horizontal row of that topic's videos. initView must run before
 * bindData, because it sets the lateinit views and creates the inner RecyclerView and LegoAdapter.
 * initView also hooks each UserWorksViewHolder the adapter creates with a click handler. bindData
 * then fills the adapter with one LegoItem per video and reports an impression to the optional
 * listener. On a tap, the handler copies every video in the row into ProductWorkCache under the
 * tapped video's user id, then opens the video detail page with that key and the video id.
 */
package com.sl.whale.discover.viewholder

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.discover.repository.resp.RecommentTopicResp
import com.sl.whale.product.ProductWorkCache
import com.sl.whale.product.WhaleProductActivity
import com.sl.whale.user.util.JumperManager
import com.sl.whale.widget.CommonOnClickListener
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.LegoItem
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener

@LegoViewHolder(bean = RecommentTopicResp::class)
class RecommentTopicViewHolder : ILegoViewHolder {
    private lateinit var mTopicTitle: TextView
    private lateinit var mMore: RelativeLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: LegoAdapter
    /**
     * Optional; when it is unset, bindData reports no impression.
     */
    private var mOnImpressListener: OnImpressListener? = null

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        // Data of any other type leaves the views untouched, including the items from a previous
        // bind.
        if (data is RecommentTopicResp) {
            mTopicTitle.text = data.topic_name
            val list = mutableListOf<Any>()
            // A null video_list still reaches setItems, as an empty list.
            data.video_list?.forEach { videoData ->
                list.add(LegoItem.of("UserWorksViewHolder", videoData))
            }
            mAdapter.setItems(list)
            // A new listener is set on each bind, so the captured data and its id always match the
            // topic now shown.
            mMore.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    Navigator.from("expectopatronum://topicDetailPage")
                        .withParam("topicId",data.id)
                        .navigate()
                }

            })
            // Fires on every successful bind, so a holder that is rebound reports its topic again
            // each time.
            mOnImpressListener?.onImpress(data)
        }
    }

    override fun initView(parent: ViewGroup?): View {
        val itemView = LayoutInflater.from(parent?.context).
            inflate(R.layout.whale_viewholder_recomment_topic, parent, false)
        mTopicTitle = itemView.findViewById(R.id.topic_title)
        mMore = itemView.findViewById(R.id.more)
        val mHostActivity = JumperManager.getInstance().getCurrentActivity()
        mRecyclerView = itemView.findViewById(R.id.cover_recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mHostActivity, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.addItemDecoration(SpaceItemDecoration(14))
        mAdapter = LegoAdapter()
        mRecyclerView.adapter = mAdapter
        // The tap handler is attached in the adapter's onCreate callback and only to
        // UserWorksViewHolder instances, so other holder types get no handler from here.
        mAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(holder: ILegoViewHolder) {
                if (holder is UserWorksViewHolder) {
                    holder.mClickListener = object : CommonOnClickListener {
                        override fun onClick(v: View?, data: Any?) {
                            if (data is UserWorkResp) {
                                // Every item that bindData adds is a LegoItem, and the payload
                                // cast relies on video_list holding UserWorkResp. For example,
                                // tapping the third of five videos whose user_id is 42 saves all
                                // five under the key "42".
                                val list = ArrayList(mAdapter.items.map { (it as LegoItem).payload as UserWorkResp })
                                val key = data.user_id.toString()
                                ProductWorkCache.saveWorks(key, list)
                                Navigator.from("expectopatronum://videoDetailPage")
                                    .withParam(WhaleProductActivity.emptyKey, key)
                                    .withParam(WhaleProductActivity.productIdKey, data.id)
                                    .withParam(WhaleProductActivity.articleTypeKey, WhaleProductActivity.userKey)
                                    .navigate()
                            }
                        }
                    }
                }
            }
        })
        return itemView
    }

    fun setOnOnImpressListener(listener: OnImpressListener) {
        mOnImpressListener = listener
    }

    interface OnImpressListener {
        fun onImpress(data: Any)
    }

    /**
     * Offsets are in pixels. Every item except adapter position 0 gets spaceSize (14 from
     * initView) on its left, so gaps fall only between items and never before the first.
     */
    inner class SpaceItemDecoration(private val spaceSize: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            if (null == outRect || parent == null) return

            outRect.left = spaceSize

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0
            }
        }
    }
}
