/*
 * Renders one fans-list row from a UserFansResp: bindData loads a 40×40 dp avatar, sets the name,
 * stores userId and passes friendFlag to changeFollowStatus, which shows either a text label or
 * the follow button. The follow button tells an optional listener about the click and then calls
 * FollowUtil.follow. Tapping anywhere else on the row opens the user detail route. While attached,
 * the holder sits on EventBus2, so a FollowChangeEvent for its user moves the stored flag to its
 * followed form and redraws. initView must run before bindData, since bindData writes to the
 * lateinit views that initView assigns.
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
import com.sl.whale.user.model.resp.UserFansResp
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

@LegoViewHolder(bean = UserFansResp::class)
class FansViewHolder: ILifecycleLegoViewHolder {

    private lateinit var mAvatar: RemoteImageView
    private lateinit var mFollowEachOther: TextView
    private lateinit var mFollowButton: TextView
    private lateinit var mName: TextView

    /**
     * Stays 0 until bindData runs, and the row click checks for 0 so an unbound row navigates
     * nowhere.
     */
    private var mUserId: Long = 0
    private var mViewHolderClickListener: FollowViewHolderClickListener? = null

    /**
     * Last flag passed to changeFollowStatus, and getCurrentFollowFlag reads it; -1 means nothing
     * has been bound yet.
     */
    private var mFollowFlag: Int = -1


    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is UserFansResp) {
            ImageLoader.display(mAvatar, data.headFile, with(
                ImageOptions.ImageOptionsBuilder.ofDp(40, 40)
            ) {
                build()
            })
            mName.text = data.name
            mUserId = data.userId
            changeFollowStatus(data.friendFlag)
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

            // The listener hears of the click before the follow call, and both use whatever id
            // bindData stored last, since the holder is reused across rows.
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

    /**
     * Flags 0 and 2 show only the button, 1 and 3 show only the label with different strings, and
     * any other value hides both; the flag is stored first so later events start from it.
     */
    private fun changeFollowStatus(flag: Int) {
        mFollowFlag = flag
        when (flag) {
            0 -> {
                mFollowEachOther.setVisibility(View.INVISIBLE)
                mFollowButton.setVisibility(View.VISIBLE)
            }
            1 -> {
                mFollowEachOther.setText(
                    ContextHolder.getAppContext().getText(R.string.whale_followed)
                )
                mFollowEachOther.setVisibility(View.VISIBLE)
                mFollowButton.setVisibility(View.INVISIBLE)
            }
            2 -> {
                mFollowEachOther.setVisibility(View.INVISIBLE)
                mFollowButton.setVisibility(View.VISIBLE)

            }
            3 -> {
                mFollowEachOther.setText(
                    ContextHolder.getAppContext().getText(R.string.whale_follow_each_other)
                )
                mFollowEachOther.setVisibility(View.VISIBLE)
                mFollowButton.setVisibility(View.INVISIBLE)
            }
            else -> {
                mFollowEachOther.setVisibility(View.INVISIBLE)
                mFollowButton.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Keeps the flag within its pair (0/1 or 2/3) and picks the followed member when isFollow is
     * true, e.g. stored 2 with true gives 3 and stored 1 with false gives 0; unknown flags give
     * -1.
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

    fun setFollowViewHolderClickListener(listener: FollowViewHolderClickListener) {
        mViewHolderClickListener = listener
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FollowChangeEvent) {
        // Events for another user, or with isFollow false, leave the row unchanged.
        if (event.id == mUserId && event.isFollow) {
            changeFollowStatus(getCurrentFollowFlag(true)) // 更新自己的关注状态
        }
    }

    /**
     * Registration follows attach and detach, so only rows in the window receive events, and each
     * register is paired with the unregister below.
     */
    override fun onViewAttachedToWindow(holder: ILegoViewHolder) {
        EventBus2.getInstance().register(this)
    }

    override fun onViewDetachedFromWindow(holder: ILegoViewHolder) {
        EventBus2.getInstance().unregister(this)
    }
}
