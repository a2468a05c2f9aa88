/*
 * Shows one user work as a cover image with a title line and an artist line. initView inflates the
 * item layout and caches its child views, and bindData then fills them from a UserWorkResp. It
 * also forwards taps and long presses, together with the bound item, to whichever listeners the
 * owner has set. Data of any other type is ignored, so the view keeps its previous contents.
 */
package com.sl.whale.discover.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.widget.CommonOnClickListener
import com.sl.whale.widget.CommonOnLongClickListener
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.component.biz.ComponentSizes
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(id = "UserWorksViewHolder")
class UserWorksViewHolder : ILegoViewHolder {

    /**
     * Assigned in initView and read in bindData, so initView must run first or access throws.
     */
    private lateinit var mView: View
    private lateinit var mCover: RemoteImageView
    private lateinit var mTitle: TextView
    private lateinit var mArtist: TextView

    /**
     * Read when the tap happens rather than at bind time, so setting it after bindData still takes
     * effect.
     */
    var mClickListener: CommonOnClickListener? = null

    var mLongClickListener: CommonOnLongClickListener? = null

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is UserWorkResp) {

            // The cover is decoded at the three-column cell size.
            val imageParam = ComponentSizes.createThreeColumnSizeParam()
            val options = ImageOptions.ImageOptionsBuilder.of(imageParam.width, imageParam.height)
                    .build()
            ImageLoader.display(mCover, data.cover, options)
            mTitle.text = data.user_video_name
            // Fall back to the song title when the video has no name
            if (data.user_video_name.isEmpty()) {
                mTitle.text = data.song_title
            }
            mArtist.text = data.user_name
            mView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mClickListener?.apply { onClick(v, data) }
                }

            })
            mView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    // Exceptions from the owner's handler are printed and swallowed. Returning
                    // false leaves the long press unconsumed, so the view's normal click handling
                    // can still run on release.
                    try {
                        mLongClickListener?.apply { onLongClick(v, data) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return false
                }
            })
        }
    }

    override fun initView(parent: ViewGroup?): View {
        // Inflated without attaching, because the list owner adds the returned view itself.
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_userworks, parent, false)
        mCover = mView.findViewById(R.id.cover)
        mTitle = mView.findViewById(R.id.title)
        mArtist = mView.findViewById(R.id.artist)
        return mView
    }

}
