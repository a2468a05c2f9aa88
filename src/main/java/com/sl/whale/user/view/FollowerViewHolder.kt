/*
 * Renders one follow-list row from a UserFollowerResp, using the same item layout and view ids as
 * the fans row but taking its id from followedUserId. bindData fills the avatar and name and hands
 * friendFlag to changeFollowStatus, which stores it and toggles the label and follow button. The
 * follow button informs an optional listener and calls FollowUtil.follow, while a row tap opens
 * the user detail route once an id is bound. While attached, a FollowChangeEvent for the bound id
 * moves the stored flag to its followed form and redraws the row.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.user.event.FollowChangeEvent
import com.sl.whale.user.listener.FollowViewHolderClickListener
import com.sl.whale.user.model.resp.UserFollowerResp
import com.sl.whale.user.util.FollowUtil
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.ILifecycleLegoViewHolder
import com.selvanix.music.util.ContextHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LegoViewHolder(bean = UserFollowerResp::class)
class FollowerViewHolder: ILifecycleLegoViewHolder {

    private lateinit var mAvatar: RemoteImageView
    private lateinit var mFollowEachOther: TextView
    private lateinit var mFollowButton: TextView
    private lateinit var mName: TextView

    /**
     * Holds followedUserId of the bound row and stays 0 until bindData, which blocks navigation
     * from an unbound row.
     */
    private var mUserId: Long = 0
    private var mViewHolderClickListener: FollowViewHolderClickListener? = null

    /**
     * Flag most recently shown, from which getCurrentFollowFlag derives the next one; -1 means
     * none is bound.
     */
    private var mFollowFlag: Int = -1


    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is UserFollowerResp) {
            ImageLoader.display(mAvatar, data.headFile, with(
                ImageOptions.ImageOptionsBuilder.ofDp(40, 40)
            ) {
                build()
            })
            mName.text = data.name
            mUserId = data.followedUserId
            changeFollowStatus(data.friendFlag)
        }
    }

    /**
     * Same mapping as the fans row in a different branch order: 0 or 2 show the button, 1 or 3
     * show the label with the matching string, and anything else hides both.
     */
    private fun changeFollowStatus(flag: Int) {
        mFollowFlag = flag
        when (flag) {
            0 -> {
                mFollowEachOther.visibility = View.INVISIBLE
                mFollowButton.visibility = View.VISIBLE
            }
            1 -> {
                mFollowEachOther.text = ContextHolder.getAppContext().getText(R.string.whale_followed)
                mFollowEachOther.visibility = View.VISIBLE
                mFollowButton.visibility = View.INVISIBLE
            }
            3 -> {
                mFollowEachOther.text = ContextHolder.getAppContext().getText(R.string.whale_follow_each_other)
                mFollowEachOther.visibility = View.VISIBLE
                mFollowButton.visibility = View.INVISIBLE
            }
            2 -> {
                mFollowEachOther.visibility = View.INVISIBLE
                mFollowButton.visibility = View.VISIBLE
            }
            else -> {
                mFollowEachOther.visibility = View.INVISIBLE
                mFollowButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Keeps a flag in its pair (0 and 1, or 2 and 3) and chooses the followed member when isFollow
     * is true, e.g. stored 0 becomes 1; any other flag gives -1, which hides both widgets.
     */
    private fun getCurrentFollowFlag(isFollow: Boolean): Int {
        return when(mFollowFlag) {
            0 -> if (isFollow) 1 else 0
            1 -> if (isFollow) 1 else 0
            2 -> if (isFollow) 3 else 2
            3 -> if (isFollow) 3 else 2
            else -> -1
        }
    }

    override fun initView(parent: ViewGroup?): View {
        return LayoutInflater.from(parent?.context).inflate(
            R.layout.whale_viewholder_fans_item,
            parent,
            false
        ).also {
            mAvatar = it.findViewById(R.id.whale_user_avatar)
            mFollowEachOther = it.findViewById(R.id.whale_follow_each_other)
            mFollowButton = it.findViewById(R.id.whale_follow_button)
            mName = it.findViewById(R.id.whale_user_name)

            // Each click creates a fresh FollowUtil, and the listener receives the id as a string
            // before the follow call.
            mFollowButton.setOnClickListener {
                val followUtil = FollowUtil()
                mViewHolderClickListener?.onClick(mUserId.toString())
                followUtil.follow(mUserId)
            }

            it.setOnClickListener {
                if (mUserId != 0L) {
                    Navigator.from("expectopatronum://userDetailPage")
                        .withLong("targetId" , mUserId)
                        .start()
                }
            }
        }
    }

    fun setFollowViewHolderClickListener(listener: FollowViewHolderClickListener) {
        mViewHolderClickListener = listener
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FollowChangeEvent) {
        // Ignores events for other users or with isFollow false, so an unfollow never changes this
        // row.
        if (event.id == mUserId && event.isFollow) {
            changeFollowStatus(getCurrentFollowFlag(true)) // 更新自己的关注状态
        }
    }

    /**
     * Each attach registers and each detach unregisters, so only rows currently in the window
     * receive events.
     */
    override fun onViewAttachedToWindow(holder: ILegoViewHolder) {
        EventBus2.getInstance().register(this)
    }

    override fun onViewDetachedFromWindow(holder: ILegoViewHolder) {
        EventBus2.getInstance().unregister(this)
    }
}
