/*
 * Shows one topic as a card: `initView` inflates the layout and caches its child views, and
 * `bindData` fills those views from a `TopicDetailResp`. Binding also loads the cover image, shows
 * the label only on the first row, sets the click handler and reports an impression. `initView`
 * must run before `bindData`, because the lateinit view fields are only assigned there. The
 * impression listener is optional.
 */
package com.sl.whale.topic.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.topic.repository.resp.TopicDetailResp
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.component.biz.ComponentSizes
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = TopicDetailResp::class)
class TopicDetailViewHolder : ILegoViewHolder {
    private lateinit var mView: View
    private lateinit var mCover: RemoteImageView
    private lateinit var mLabel: TextView
    private lateinit var mContent: TextView
    private lateinit var mArtist: TextView
    private lateinit var mTitle: TextView
    /**
     * Nothing in this class assigns this field, so it must be set from outside. Clicking a bound
     * card before it is set throws `UninitializedPropertyAccessException`.
     */
    lateinit var mClickListener: CommonOnClickListener
    private var mOnImpressListener: OnImpressListener? = null

    override fun initView(parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.whale_viewholder_topic_detail, parent, false)
        mView = view
        mCover = view.findViewById(R.id.cover)
        mLabel = view.findViewById(R.id.label)
        mContent = view.findViewById(R.id.content)
        mArtist = view.findViewById(R.id.artist)
        mTitle = view.findViewById(R.id.title)
        return view
    }

    /**
     * Data of any other type is ignored, so the views keep whatever a previous bind put in them.
     */
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is TopicDetailResp) {
            val sizeParam = ComponentSizes.createTwoColumnSizeParamWithGap()
            val imageOptions = ImageOptions.ImageOptionsBuilder.of(sizeParam.width, sizeParam.height).build()
            ImageLoader.display(mCover, data.cover, imageOptions)


            mContent.text = data.message
            mArtist.text = data.user_name
            mTitle.text = data.song_title

            //仅第一排的标签需要显示
            if (position / 2 == 0) {
                // Integer division gives 0 only for positions 0 and 1. Position 3, for example,
                // gives 1, so its label is hidden.
                mLabel.visibility = View.VISIBLE
            } else {
                // `INVISIBLE` rather than `GONE` keeps the label's space in the layout.
                mLabel.visibility = View.INVISIBLE
            }

            // The listener is replaced on every bind, so a click always reports the data from the
            // latest bind.
            mView.setOnClickListener {
                mClickListener.onClick(it, data)
            }
            // This fires on every bind, including a rebind of the same item, and does nothing when
            // no listener was set.
            mOnImpressListener?.onImpress(data)
        }
    }

    /**
     * A later call replaces the earlier listener; there is only ever one.
     */
    fun setOnOnImpressListener(listener: OnImpressListener) {
        mOnImpressListener = listener
    }

    interface OnImpressListener {
        fun onImpress(data: Any)
    }
}
