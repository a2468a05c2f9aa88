/*
 * Lego view holder for WhaleSongResp rows in the ordered-song list. initView inflates the row and
 * caches its child views. bindData fills them from the bean: cover image, title, artist, an
 * optional sing count and a beautify tip. Clicks open the sing page through SingViewClickListener,
 * long presses go to the listener the fragment sets, and each bind also reports the bean to an
 * optional impression listener. initView must run before bindData, because the lateinit fields are
 * assigned there.
 */
package com.sl.whale.songchoose.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.songchoose.model.resp.WhaleSongResp
import com.sl.whale.widget.CommonOnLongClickListener
import com.selvanix.music.amui.layout.AMUITextView
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions.ImageOptionsBuilder
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = WhaleSongResp::class)
class WhaleOrderSongViewHolder : ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mTitle1: TextView
    private lateinit var mTitle2: TextView
    private lateinit var mTitle3: TextView
    private lateinit var mSong: AMUITextView
    private lateinit var mXiuYinIcon: TextView
    private lateinit var mCover: RemoteImageView
    /**
     * Stays null until the fragment sets it; a long press is still consumed then, but it does
     * nothing.
     */
    private var mCommonOnLongClickListener: CommonOnLongClickListener? = null

    fun setCommonOnLongClickListener(commonOnLongClickListener: CommonOnLongClickListener) {
        this.mCommonOnLongClickListener = commonOnLongClickListener
    }

    override fun bindData(bean: Any?, position: Int, extras: Bundle?) {
        // Beans of other types leave the row's views as they were last bound.
        if (bean is WhaleSongResp) {
            ImageLoader.display(
                mCover,
                bean.cover_url,
                ImageOptionsBuilder.ofDp(60, 60).build()
            )
            mTitle1.text = bean.title
            mTitle2.text = bean.artist
            // The sing-count text is shown only when showSingCount is true.
            if (bean.showSingCount) {
                mTitle3.text = "${bean.video_count}次演唱"
            } else {
                // The text is cleared because a recycled row may still show the previous song's
                // count.
                mTitle3.text = ""
            }
            // Only a beautify_flag of exactly 1 shows the tip; 0 or any other value hides it with
            // GONE.
            mXiuYinIcon.visibility = if (bean.beautify_flag == 1L) View.VISIBLE else View.GONE
            // A new listener is set on each bind, so a click always refers to the bean bound now.
            mView.setOnClickListener(SingViewClickListener(bean))
            mView.setOnLongClickListener {
                mCommonOnLongClickListener?.onLongClick(it, bean)
                // Returning true consumes the long press, so the click listener is not also
                // triggered.
                return@setOnLongClickListener true
            }
            // Runs on every bind, so a row that is bound again while scrolling reports the bean
            // again.
            mOnImpressListener?.onImpress(bean)
        }
    }

    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_ordersong_layout, parent, false);
        mTitle1 = mView.findViewById(R.id.title1)
        mTitle2 = mView.findViewById(R.id.title2)
        mTitle3 = mView.findViewById(R.id.title3)
        mSong = mView.findViewById(R.id.button)
        mXiuYinIcon = mView.findViewById(R.id.xiuyinTip)
        mCover = mView.findViewById(R.id.cover)
        return mView
    }

    private var mOnImpressListener: OnImpressListener? = null

    fun interface OnImpressListener {
        fun onImpress(any: Any)
    }

    /**
     * item 是否曝光
     */
    open fun setOnOnImpressListener(impressListener: OnImpressListener) {
        this.mOnImpressListener = impressListener
    }
}
