/*
 * Shows one notification row in the same flow as the comment row: initView inflates the layout,
 * caches child views and builds 40 dp avatar and 80 dp cover options, and bindData fills the views
 * from a NotificationVO and sets click handlers. Unlike the comment row, the cover is hidden when
 * the bean has no icon URL. Row clicks reach the optional shared listener and, when text is
 * non-empty, also navigate to it; avatar and name taps open a user detail page. initView must run
 * before bindData, since every view field is null until then.
 */
package com.sl.whale.message.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.message.model.NotificationVO
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

/**
 * 通知类消息条目，封面为空时隐藏封面
 */
@LegoViewHolder(bean = NotificationVO::class)
class NotificationViewHolder: ILegoViewHolder {

    private var mRootView: View? = null
    private var mMessageUserAvatar: RemoteImageView? = null
    private var mMessageCover: RemoteImageView? = null
    private var mMessageName: TextView? = null
    private var mMessageCreateTime: TextView? = null
    private var mMessageTips: TextView? = null

    private var mAvatarImageConfig: ImageOptions? = null
    private var mCoverImageConfig: ImageOptions? = null

    /**
     * Read inside each click lambda at tap time; a null listener just skips that call.
     */
    private var mCommonOnClickListener: CommonOnClickListener? = null

    fun setConmonClickListener(listener: CommonOnClickListener) {
        this.mCommonOnClickListener = listener
    }

    /**
     * Data that is null or not a NotificationVO leaves the row untouched.
     */
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        data?.run {
            if (this is NotificationVO) {
                ImageLoader.display(mMessageUserAvatar, this.avatarUrl, mAvatarImageConfig)
                // A null or empty iconUrl maps to length 0: null gives 0 and hides the cover, ""
                // gives 0 and hides it, and any longer string shows the cover and loads it.
                // Visibility is set on both branches, so a row bound earlier does not keep its old
                // state.
                when(this.iconUrl?.length ?: 0){
                    0->{
                        // INVISIBLE keeps the cover's space in the layout; no image load is
                        // started on this branch.
                        mMessageCover?.visibility = View.INVISIBLE
                    }
                    else->{
                        mMessageCover?.visibility = View.VISIBLE
                        ImageLoader.display(mMessageCover, this.iconUrl, mCoverImageConfig)
                    }
                }
                mMessageName?.text = this.title
                mMessageCreateTime?.text = this.time
                mMessageTips?.text = this.content
                // TextUtils.isEmpty counts both null and "" as empty; the listener runs before
                // navigation, and each bind overwrites the root's previous handler so it refers to
                // the current bean.
                text.run {
                    if (TextUtils.isEmpty(text)) {
                        mRootView?.setOnClickListener {
                            mCommonOnClickListener?.onClick(it, data)
                        }
                    } else {
                        mRootView?.setOnClickListener {
                            mCommonOnClickListener?.onClick(it, data)
                            Navigator.to(text).build().start()
                        }
                    }
                }
                mMessageUserAvatar?.setOnClickListener {
                    Navigator.to("expectopatronum://userDetailPage")
                        .with("targetId", this.msgType)
                        .start()
                }
                mMessageName?.setOnClickListener {
                    Navigator.to("expectopatronum://userDetailPage")
                        .with("targetId", this.msgType)
                        .start()
                }
            }
        }
    }

    override fun initView(parent: ViewGroup?): View {
        val viewRoot = LayoutInflater.from(parent?.context)
            .inflate(R.layout.whale_viewholder_notification_item, parent, false)
        mMessageUserAvatar = viewRoot.findViewById(R.id.whale_msg_avatar)
        mMessageCover = viewRoot.findViewById(R.id.whale_msg_cover)
        mMessageName = viewRoot.findViewById(R.id.whale_msg_name)
        mMessageCreateTime = viewRoot.findViewById(R.id.whale_msg_create_time)
        mMessageTips = viewRoot.findViewById(R.id.whale_msg_tips)
        mAvatarImageConfig = ImageOptions()
        mAvatarImageConfig?.resizeWidth = ScreenUtil.dp2px(40f)
        mAvatarImageConfig?.resizeHeight = ScreenUtil.dp2px(40f)
        mCoverImageConfig = ImageOptions()
        mCoverImageConfig?.resizeWidth = ScreenUtil.dp2px(80f)
        mCoverImageConfig?.resizeHeight = ScreenUtil.dp2px(80f)
        mRootView = viewRoot

        return viewRoot
    }
}
