/*
 * Shows one comment message row: initView inflates the layout, caches its child views and builds
 * fixed-size image options, and bindData later fills those cached views from a CommentVO and wires
 * click handlers. initView has to run first, since every bind step goes through nullable view
 * fields and silently does nothing while they are still null. Row clicks go to the optional shared
 * listener and, when the bean carries a non-empty text, also to a Navigator route; avatar and name
 * taps open a user detail page.
 */
package com.sl.whale.message.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.message.model.CommentVO
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

/**
 * 评论类消息条目
 */
@LegoViewHolder(bean = CommentVO::class)
class CommentViewHolder: ILegoViewHolder {

    private var mRootView: View? = null
    private var mMessageUserAvatar: RemoteImageView? = null
    private var mMessageCover: RemoteImageView? = null
    private var mMessageName: TextView? = null
    private var mMessageContent: TextView? = null
    private var mMessageCreateTime: TextView? = null
    private var mMessageTips: TextView? = null

    private var mAvatarImageConfig: ImageOptions? = null
    private var mCoverImageConfig: ImageOptions? = null

    /**
     * Read when a click happens, not when bindData runs, so setting it after binding still takes
     * effect; while null, clicks only navigate.
     */
    private var mCommonOnClickListener: CommonOnClickListener? = null

    fun setConmonClickListener(listener: CommonOnClickListener) {
        this.mCommonOnClickListener = listener
    }

    /**
     * Data that is null or not a CommentVO leaves the row as it was, including text and handlers
     * from an earlier bind.
     */
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        data?.run {
            if (this is CommentVO) {
                ImageLoader.display(mMessageUserAvatar, this.avatarUrl, mAvatarImageConfig)
                ImageLoader.display(mMessageCover, this.iconUrl, mCoverImageConfig)
                mMessageName?.text = this.title
                mMessageContent?.text = this.time
                mMessageCreateTime?.text = this.url
                mMessageTips?.text = this.content
                // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty text
                // adds navigation, and the listener always fires before it. Each bind replaces the
                // root's previous click handler, so it refers to the current bean.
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
                // Avatar and name use the same user detail route and extra, so a tap on either
                // opens the same page.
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
            .inflate(R.layout.whale_viewholder_comment_item, parent, false)
        mMessageUserAvatar = viewRoot.findViewById(R.id.whale_msg_avatar)
        mMessageCover = viewRoot.findViewById(R.id.whale_msg_cover)
        mMessageName = viewRoot.findViewById(R.id.whale_msg_name)
        mMessageContent = viewRoot.findViewById(R.id.whale_msg_content)
        mMessageCreateTime = viewRoot.findViewById(R.id.whale_msg_create_time)
        mMessageTips = viewRoot.findViewById(R.id.whale_msg_tips)
        // Avatar and cover options are built once per holder and reused by every bind; sizes pass
        // through dp2px so they follow screen density.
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
