/*
 * Grid tile that shows one work, either a UserWorkResp with a like row or a KtvProject without
 * one, and keeps a bound UserWorkResp's counters in step with app-wide events. The layout is
 * inflated in init, where initView caches the child views and snapshots the initial constraints;
 * bindItem then fills the views and switches constraints by data type. While attached to a window
 * the item is registered on EventBus2, and its three main-thread handlers change the thumb-up,
 * comment and share counts on the bound object in place when the event id matches. The handlers
 * update only the data object, not the views.
 */
package com.sl.whale.user.cell.viewholder

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.feeds.event.PositionEvent
import com.sl.whale.feeds.event.ThumbupEvent
import com.sl.whale.comment.event.CommentAction
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.component.biz.ComponentSizes
import com.selvanix.music.component.viewbinder.BaseViewItem
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.util.ScreenUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android view
 * inflation expects.
 */
class UserWorksItem @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : BaseViewItem(context, attr, defStyle) {
    private lateinit var mCover: RemoteImageView
    private lateinit var mTitle: TextView
    private lateinit var mLike: TextView
    private lateinit var mLayout: ConstraintLayout
    // 绑定的数据：UserWorkResp 或 KtvProject
    private var mData: Any? = null
    private lateinit var mLikeLayout: View
    private lateinit var mView: View
    // Constraints as inflated, restored when a work with a like row is bound.
    private val mDefaultConstraints = ConstraintSet()


    /**
     * Property initializers run in declaration order before this block, so mDefaultConstraints
     * already exists when initView clones into it.
     */
    init {
        // Inflating with this as root attaches the layout's views to the item itself.
        inflate(context, R.layout.whale_viewholder_userhome_works_item, this)
        initView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach means items that are not in a window
        // receive no events.
        EventBus2.getInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.getInstance().unregister(this)
    }

    override fun bindItem(data: Any?, cellIndex: Int, groupIndex: Int, itemPosition: Int) {
        when (data) {
            is UserWorkResp -> {
                // The cover is requested at the three-column tile size.
                val sizeParam = ComponentSizes.createThreeColumnSizeParam();
                val option = ImageOptions.ImageOptionsBuilder.of(sizeParam.width, sizeParam.height).build();
                ImageLoader.display(mCover, data.cover, option)
                mTitle.text = data.song_title
                mLike.text = data.thumbupCount.toString()
                mDefaultConstraints.applyTo(mLayout)
                mLikeLayout.visibility = View.VISIBLE
            }
            is KtvProject -> {
                val sizeParam = ComponentSizes.createThreeColumnSizeParam();
                val option = ImageOptions.ImageOptionsBuilder.of(sizeParam.width, sizeParam.height).build();
                // A KtvProject must carry songDetail; the !! throws otherwise.
                ImageLoader.display(mCover, data.songDetail!!.cover, option)
                mTitle.text = data.songDetail!!.title
                mLike.text = "like"
                // The like row and the constraint change are undone in the UserWorkResp
                // branch, so a recycled view gets the default layout back.
                mLikeLayout.visibility = View.GONE;
                val constraintSet = ConstraintSet()
                constraintSet.clone(mLayout)
                // Pins the title's bottom to the cover's bottom, 11 dp above it.
                constraintSet.connect(R.id.title, ConstraintSet.BOTTOM, R.id.cover, ConstraintSet.BOTTOM, ScreenUtil.dp2px(11f))
                constraintSet.applyTo(mLayout)

            }
        }
        // Stored for every data type, even one that neither branch handles; the event handlers act
        // only on a UserWorkResp, and the same object also becomes the view's tag.
        mData = data;
        mView.tag = data;
    }

    /**
     * Called from init with this; a null view leaves every field uncached.
     */
    override fun initView(view: View?) {
        view?.let {
            mCover = it.findViewById<RemoteImageView>(R.id.cover)
            mTitle = it.findViewById<TextView>(R.id.title)
            mLike = it.findViewById<TextView>(R.id.mLike)
            mLikeLayout = it.findViewById<View>(R.id.likeLayout)
            mLayout = it.findViewById(R.id.root)
            // The snapshot is taken before any bind changes constraints, so it holds the layout's
            // default.
            mDefaultConstraints.clone(mLayout)
            mView = it
        }
    }

    /**
     * 点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: ThumbupEvent) {
        val inputData = mData
        // Ids are compared as text, and isFav moves the count by one, for example from 5 to 6 on a
        // favourite and from 5 to 4 on an unfavourite.
        if (inputData is UserWorkResp && event.id == inputData.id.toString()) {
            inputData.isThumbup = event.isFav
            inputData.thumbupCount += if (event.isFav) 1 else -1
        }
    }

    /**
     * 评论事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: CommentAction) {
        val inputData = mData
        // The work's id is matched against the event's commentId; only addAction and deleteAction
        // change the count, and other states are ignored.
        if (inputData is UserWorkResp && event.commentId == inputData.id.toString()) {
            var state = event.state
            if (state == CommentAction.addAction) {
                inputData.commentCount = inputData.commentCount + 1
            } else if (state == CommentAction.deleteAction) {
                inputData.commentCount = inputData.commentCount - 1
            }
        }
    }

    /**
     * 分享事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: PositionEvent) {
        val inputData = mData
        // Unlike the other two handlers, this compares the numeric id directly; each matching
        // event adds one share.
        if (inputData is UserWorkResp && event.id == inputData.id) {
            inputData.sharedCount++
        }
    }
}
