/*
 * Renders one user row: initView inflates the row layout and caches its avatar, name, ID and
 * follow-label views, and bindData then fills them from a WhaleAtUserModel. initView must run
 * before bindData, because the lateinit views are only assigned there. The listener set through
 * setCommonClickListener receives clicks on the whole row together with the bound model.
 */
package com.sl.whale.comment.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.comment.model.WhaleAtUserModel
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ContextHolder

@LegoViewHolder(bean = WhaleAtUserModel::class)
class WhaleAtUserViewHolder : ILegoViewHolder {
    private lateinit var mView: View
    private lateinit var mAvatar: RemoteImageView
    private lateinit var mName: TextView
    private lateinit var mId: TextView
    private lateinit var mFollowEachOther: TextView
    /**
     * Read only when a click happens, so a listener set after binding still applies; while it is
     * null, clicks do nothing.
     */
    private var mListener: CommonOnClickListener? = null

    override fun bindData(data: Any?, position: Int, bundle: Bundle?) {
        (data as? WhaleAtUserModel)?.let {
            ImageLoader.display(mAvatar, it.avatar, ImageOptions.ImageOptionsBuilder.ofDp(48, 48).build())
            mName.text = it.nickName
            changeFollowStatus(it.followStatus)
            mId.text = "ID:" + it.userId
            // Inside this lambda `it` is the clicked View, not the model; the listener gets the
            // view and the original data object.
            mView.setOnClickListener {
                mListener?.onClick(it, data)
            }
        }
    }

    /**
     * Only status 1 (followed) and 3 (mutual) show a label. Every other value, including 0 and 2,
     * hides it with INVISIBLE, so the label keeps its space in the layout.
     */
    private fun changeFollowStatus(status: Int) {
        when(status) {
            1 -> { // 关注
                mFollowEachOther.text = ContextHolder.getAppContext().getText(R.string.whale_followed)
                mFollowEachOther.visibility = View.VISIBLE
            }
            3 -> { // 互相关注
                mFollowEachOther.text = ContextHolder.getAppContext().getText(R.string.whale_follow_each_other)
                mFollowEachOther.visibility = View.VISIBLE
            }
            2,0 -> {
                mFollowEachOther.visibility = View.INVISIBLE
            }
            else -> {
                mFollowEachOther.visibility = View.INVISIBLE
            }
        }
    }

    fun setCommonClickListener(listener: CommonOnClickListener) {
        mListener = listener
    }

    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.whale_viewholder_atuser_item, parent, false)
        mAvatar = mView.findViewById(R.id.whale_user_avatar)
        mFollowEachOther = mView.findViewById(R.id.whale_follow_each_other)
        mName = mView.findViewById(R.id.whale_user_name)
        mId = mView.findViewById(R.id.id)
        return mView
    }
}
