/*
 * Binds one user search result into a row that shows the avatar, name, ID, slogan, fan count and a
 * follow button. initView must run before bindData, because bindData writes to the lateinit views
 * that initView looks up. Tapping the row opens the user's detail page, and tapping the button
 * asks FollowUtil to follow or unfollow, depending on is_followed. The holder listens on EventBus2
 * only while it is attached to the window. A FollowChangeEvent for the bound user's id then
 * updates is_followed, the button text and the fan count, on both the model and the views.
 */
package com.sl.whale.search.view.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.search.model.resp.WhaleSearchUserResp
import com.sl.whale.user.event.FollowChangeEvent
import com.sl.whale.user.util.FollowUtil
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.amui.layout.AMUITextView
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.ILifecycleLegoViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LegoViewHolder(bean = WhaleSearchUserResp::class)
class WhaleSearchUserViewHolder : ILifecycleLegoViewHolder {

    private val mWhaleAttentionHelper = FollowUtil()

    /**
     * Last bound item; the follow click and the event handler read it at the time they run, so
     * they act on whatever this recycled holder currently shows.
     */
    private var mData: WhaleSearchUserResp? = null

    private lateinit var mAvatar:RemoteImageView
    private lateinit var mTitle:TextView
    private lateinit var mId:TextView
    private lateinit var mDesc:TextView
    private lateinit var mFans:TextView
    private lateinit var mAttentionView: AMUITextView
    private lateinit var mView:View

    /**
     * Paired with the register call below; events posted while detached are not seen, and the next
     * bindData restores the button from the model's is_followed.
     */
    override fun onViewDetachedFromWindow(viewHolder: ILegoViewHolder) {
        EventBus2.getInstance().unregister(this)
    }

    override fun onViewAttachedToWindow(viewHolder: ILegoViewHolder) {
        EventBus2.getInstance().register(this)
    }

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is WhaleSearchUserResp) {
            mData = data
            mAvatar.let {
                ImageLoader.display(it, data.head_url, ImageOptions.ImageOptionsBuilder.ofDp(60, 60).build())
            }
            mTitle.text = data.name
            mId.text = "ID:${data.uniq_id}"
            mDesc.text = data.slogan
            // The logged-in user's own entry shows neither fan count nor follow button
            if (UserManager.getInstance().getUserId() == data.id.toString()) {
                mFans.visibility = View.GONE
                mAttentionView.visibility = View.GONE
            } else {
                mFans.text = "${data.fans_count}个粉丝"
                mFans.visibility = View.VISIBLE
                mAttentionView.visibility = View.VISIBLE
            }
            // Set even when the button is hidden, so the text is correct if a later bind shows it
            // again.
            updateAttentionState(data.is_followed)
            mView.setOnClickListener(UserDetailClickListener(data))
            // Reads mData rather than capturing data, so a click acts on the item bound most
            // recently.
            mAttentionView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    mData?.let {
                        doAttention(it)
                    }
                }
            })
        }
    }

    /**
     * Only sends the request and the tracking event; is_followed, the button text and the fan
     * count change later, when FollowChangeEvent arrives.
     */
    private fun doAttention(data: WhaleSearchUserResp) {
        if (data.is_followed) {
            mWhaleAttentionHelper.unfollow(data.id)
            UserTrackLogger.track("搜索页", "点击关注", mapOf("state" to "取消关注"))
        } else {
            UserTrackLogger.track("搜索页", "点击关注", mapOf("state" to "已关注"))
            mWhaleAttentionHelper.follow(data.id)
        }
    }

    override fun initView(parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent?.context)
        mView = inflater.inflate(R.layout.whale_searchuser_viewholder_layout, parent, false)
        mAvatar = mView.findViewById(R.id.avatar)
        mTitle = mView.findViewById(R.id.name)
        mId = mView.findViewById(R.id.id)
        mDesc = mView.findViewById(R.id.desc)
        mFans = mView.findViewById(R.id.fansCount)
        mAttentionView = mView.findViewById(R.id.attention)
        return mView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FollowChangeEvent) {
        val id = event.id
        mData?.let { data ->
            if (id == data.id) {
                data.is_followed = event.follow
                updateAttentionState(event.follow)
                updateFansCount(event.follow)
            }

        }
    }

    /**
     * Moves the count by one per event, for example 10 followed becomes 11 and the label reads
     * "11个粉丝"; if mData is null the label shows "null个粉丝".
     */
    private fun updateFansCount(isFollowed: Boolean) {
        mData?.let {
            if (isFollowed) {
                it.fans_count++
            } else {
                it.fans_count--
            }
        }
        mFans.text = "${mData?.fans_count}个粉丝"
    }

    /**
     * "已关注" means already followed and "+关注" invites following.
     */
    private fun updateAttentionState(isFollowed: Boolean) {
        if (isFollowed) {
            mAttentionView.text = "已关注"
        } else {
            mAttentionView.text = "+关注"
        }
    }
}
