/*
 * Shows one general message row: initView inflates the layout, caches the child views and a 40 dp
 * avatar option, and bindData fills them from a MessageVO. The check button is shown only when
 * MessageTypeFilter accepts the message type and the bean carries a non-empty text; its click
 * opens that text through Navigator and then tells the optional shared listener. bindData relies
 * on initView having run, as the view fields stay null until then.
 */
package com.sl.whale.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.message.filter.MessageTypeFilter
import com.sl.whale.message.model.MessageVO
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

/**
 * 普通消息条目，支持的消息类型且带跳转链接时显示查看按钮
 */
@LegoViewHolder(bean = MessageVO::class)
class MessageViewHolder: ILegoViewHolder {

    private var mRootView: View? = null
    private var mMessageUserAvatar: RemoteImageView? = null
    private var mMessageName: TextView? = null
    private var mMessageDes: TextView? = null
    private var mMessageCreateTime: TextView? = null
    private var mMessageCheck: TextView? = null
    private var mImageConfig: ImageOptions? = null

    /**
     * Looked up at click time, so it may be set before or after binding; when null, a button click
     * only navigates.
     */
    private var mCommonOnClickListener: CommonOnClickListener? = null

    fun setConmonClickListener(listener: CommonOnClickListener) {
        this.mCommonOnClickListener = listener
    }

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        data?.run {
            if (this is MessageVO) {
                ImageLoader.display(mMessageUserAvatar, this.avatarUrl, mImageConfig)
                mMessageName?.text = this.title
                mMessageDes?.text = this.coverUrl
                mMessageCreateTime?.text = this.imageUrl
                // Both tests must pass: for example a supported type with text "" and an
                // unsupported type with any text both take the false branch.
                when(MessageTypeFilter.instance.isSupportedType(this.msgType) && this.text.isNotEmpty()) {
                    true -> {
                        mMessageCheck?.visibility = View.VISIBLE
                        mMessageCheck?.setOnClickListener {
                            Navigator.to(this.text).build().start()
                            mCommonOnClickListener?.onClick(it, data)
                        }
                    }
                    false -> {
                        // INVISIBLE keeps the button's space in the layout, and an invisible view
                        // is not offered touches, so a handler left from an earlier bind cannot
                        // fire.
                        mMessageCheck?.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun initView(parent: ViewGroup?): View {
        val viewRoot = LayoutInflater.from(parent?.context)
                .inflate(R.layout.whale_viewholder_message_item, parent, false)
        mMessageUserAvatar = viewRoot.findViewById(R.id.whale_msg_avatar)
        mMessageName = viewRoot.findViewById(R.id.whale_msg_name)
        mMessageDes = viewRoot.findViewById(R.id.whale_msg_content)
        mMessageCreateTime = viewRoot.findViewById(R.id.whale_msg_create_time)
        mMessageCheck = viewRoot.findViewById(R.id.whale_msg_check)
        mImageConfig = ImageOptions()
        mImageConfig?.resizeWidth = ScreenUtil.dp2px(40f)
        mImageConfig?.resizeHeight = ScreenUtil.dp2px(40f)
        mRootView = viewRoot

        return viewRoot
    }
}
