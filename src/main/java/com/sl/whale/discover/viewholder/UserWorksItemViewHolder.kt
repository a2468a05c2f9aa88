/*
 * Shows one user work as a list cell: a cover sized with the three-column size from
 * ComponentSizes, a private marker, a title and the thumb-up count. Taps and long presses are
 * passed, together with the bound UserWorkResp, to the public mClickListener and
 * mLongClickListener, so the owner decides what they do. While its view is attached to the window,
 * the holder is registered on EventBus2 and receives VideoVisibilityEvent on the main thread. An
 * event with a matching video id updates both the stored isPrivate flag and the marker. initView
 * must run before bindData, because the views are lateinit.
 */
package com.sl.whale.discover.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.user.event.VideoVisibilityEvent
import com.sl.whale.widget.CommonOnClickListener
import com.sl.whale.widget.CommonOnLongClickListener
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.component.biz.ComponentSizes
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.ILifecycleLegoViewHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LegoViewHolder(id = UserWorksItemViewHolder.ID)
class UserWorksItemViewHolder : ILifecycleLegoViewHolder {
    private lateinit var mCover: RemoteImageView
    private lateinit var mPrivate: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mLike: TextView
    private lateinit var mView: View
    /**
     * The work bound last; the event handler matches incoming video ids against it and writes
     * isPrivate back into it.
     */
    private var mData: UserWorkResp? = null
    var mClickListener: CommonOnClickListener? = null
    var mLongClickListener: CommonOnLongClickListener? = null
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if(data is UserWorkResp){
            mData = data
            ComponentSizes.createThreeColumnSizeParam().let {
                val options = ImageOptions.ImageOptionsBuilder.of(it.width, it.height).build()
                ImageLoader.display(mCover, data.cover, options)
            }
            // isPrivate is a Long flag: 0 hides the marker, and any other value shows it.
            mPrivate.visibility = if(data.isPrivate == 0L)  View.GONE else View.VISIBLE
            mTitle.text = data.user_video_name
            // An empty video name falls back to the song title, so a work with no name but the
            // song title "Rain" shows "Rain".
            if(data.user_video_name.isEmpty()){
                mTitle.text = data.song_title
            }
            mLike.text = data.thumbupCount.toString()
            // Listeners are set again on each bind so they capture the current data; while
            // mClickListener is null, a tap does nothing.
            mView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    mClickListener?.onClick(v,data)
                }
            })
            mView.setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    // Exceptions from the long-click listener are printed rather than thrown, and
                    // false is returned whatever the listener did.
                    try {
                        mLongClickListener?.onLongClick(v,data)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    return false
                }

            })
        }
    }

    override fun initView(parent: ViewGroup?): View {
        val itemView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.whale_viewholder_userhome_works_item, parent, false)

        mView = itemView
        mCover = itemView.findViewById(R.id.cover)
        mTitle = itemView.findViewById(R.id.title)
        mLike = itemView.findViewById(R.id.mLike)
        mPrivate = itemView.findViewById(R.id.isPrivate)

        return itemView
    }

    /**
     * Paired with onViewAttachedToWindow, so the holder receives events only while its view is
     * attached.
     */
    override fun onViewDetachedFromWindow(viewHolder: ILegoViewHolder) {
        EventBus2.getInstance().unregister(this)
    }

    override fun onViewAttachedToWindow(viewHolder: ILegoViewHolder) {
        EventBus2.getInstance().register(this)
    }

    companion object {
        const val ID = "UserWorksItemViewHolder"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: VideoVisibilityEvent) {
        // With no work bound yet, mData?.id is null and the update is skipped for any non-null
        // videoId.
        if (mData?.id == event.videoId) {
            // For example, an event with isPublic false sets isPrivate to 1 and shows the marker;
            // isPublic true sets it to 0 and hides the marker.
            mData?.isPrivate = if (event.isPublic) 0L else 1L
            mPrivate.visibility = if (event.isPublic) View.GONE else View.VISIBLE
        }
    }
}
