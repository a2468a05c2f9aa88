/*
 * Binds a root or child comment to a row of cached views and passes taps on to an
 * ICommentClickCallBack. createView must run first: it inflates the layout, caches the child views
 * in fields and registers with EventBus2. bindData then fills those views and keeps the bound
 * comment in rootComment. Tapping a name or avatar opens a user page. A FavoriteEvent whose id
 * matches the bound comment refreshes the like count and icon, and unregister ends that
 * subscription.
 */
package com.sl.whale.comment.viewholder

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.comment.event.FavoriteEvent
import com.sl.whale.comment.model.TextExtra
import com.sl.whale.comment.model.WhaleChildCommentVo
import com.sl.whale.comment.model.WhaleRootCommentVO
import com.sl.whale.uikit.ClickableMovementMethod
import com.sl.whale.util.WhaleUtil
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.checkableitem.CheckableImageView
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ListUtil
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.logtrack.LogTrack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentViewHolderImpl {

    /**
     * Every view field stays null until createView assigns it, so a bindData call made earlier
     * changes no views.
     */
    private var rootView: View? = null
    private var avatar: RemoteImageView? = null
    private var usernameView: TextView? = null
    private var timeView: TextView? = null
    private var replyUserView: TextView? = null
    private var contentView: TextView? = null
    private var replyGroup: View? = null
    /**
     * 点赞数
     */
    private var favCountView: TextView? = null
    /**
     * 点赞图标
     */
    private var favView: CheckableImageView? = null
    private var expandView: CheckableImageView? = null
    private var dividerView: View? = null
    private var expandLayout: View? = null
    private var moreHintView: TextView? = null
    private var layout: View? = null
    private var authorView: View? = null

    /**
     * 点击某条评论的回调
     */
    var callback: ICommentClickCallBack? = null

    /**
     * The comment from the latest bindData call; click handlers and onEventMain read it when they
     * run, so a reused holder reports the most recently bound comment.
     */
    private var rootComment: WhaleRootCommentVO? = null
    /**
     * 加载头像图片设置
     */
    private var imageConfig: ImageOptions? = null

    /**
     * Input that is not a WhaleRootCommentVO is ignored. Listeners are set again on every call, so
     * those from an earlier bind are replaced rather than stacked.
     */
    fun bindData(`object`: Any?, position: Int, payLoad: Bundle?) {
        if (`object` !is WhaleRootCommentVO) {
            return
        }
        rootComment = `object`
        LogTrack.infoAlt("CommentViewHolderImpl bindData:" + position)
        ImageLoader.display(avatar, `object`.content, imageConfig)
        favCountView?.text = `object`.likeCount.toString()
        usernameView?.text = `object`.nickname
        timeView?.text = `object`.avatarUrl
        setContent(`object`.createTimeText, `object`.textExtras)

        favView?.isChecked = `object`.isPinned
        // The reply group is hidden with INVISIBLE rather than GONE, so it still takes up its
        // space in the row.
        if (!`object`.isOwner) {
            replyGroup?.visibility = View.INVISIBLE
        } else {
            replyGroup?.visibility = View.VISIBLE
            replyUserView?.text = `object`.userName
        }
        // This handler reads rootComment when tapped, while the long-press and content handlers
        // below capture the object from this bind.
        rootView?.setOnClickListener {
            if (callback != null) {
                callback!!.clickCommentView(rootComment)
            }
        }
        // 点赞
        favView?.setOnClickListener { v -> clickFav(v, position) }
        favCountView?.setOnClickListener { v -> clickFav(v, position) }
        // The expand row is disabled for 300 ms after each tap, so a fast double tap reaches the
        // callback only once.
        expandLayout?.setOnClickListener { v ->
            v.isClickable = false
            ProcessUtil.mainHandler.postDelayed(Runnable { v.isClickable = true }, 300)
            if (callback != null) {
                callback!!.clickExpandCommentView(rootComment)
            }
        }
        if (`object`.canDelete) {
            dividerView?.visibility = View.VISIBLE
        } else {
            dividerView?.visibility = View.INVISIBLE
        }
        // The expand row appears only for isHot comments. isVisible then chooses between the
        // "more" hint with a count and the collapse hint, and it also sets the checked state of
        // the expand icon.
        if (`object`.isHot) {
            expandLayout?.visibility = View.VISIBLE
            if (!`object`.isVisible) {
                val moreCount: Int
                // For a child comment the remaining count is the parent's total minus this reply's
                // index, e.g. total 10 at index 3 gives 7; a missing or empty total counts as 0.
                moreCount = if (`object` is WhaleChildCommentVo) {
                    val commentVo = `object`
                    (commentVo.parentComment?.extraInfo?.toIntOrNull() ?: 0) - commentVo.replyIndex
                } else {
                    `object`.extraInfo.toIntOrNull() ?: 0
                }

                // The count has no lower bound: a total of 2 at reply index 5 shows -3.
                moreHintView?.text = ContextHolder.getAppContext().getString(R.string.whale_comment_more, moreCount)
            } else {
                moreHintView?.text = ContextHolder.getAppContext().getString(R.string.whale_comment_collapse)
            }
            expandView?.isChecked = `object`.isVisible
        } else {
            expandLayout?.visibility = View.GONE
        }

        usernameView?.setOnClickListener { Navigator.from("expectopatronum://userDetailPage").withParam("targetId", `object`.userId).navigate() }

        avatar?.setOnClickListener { Navigator.from("expectopatronum://userDetailPage").withParam("targetId", `object`.userId).navigate() }

        // A liked comment is highlighted only once. After 1000 ms the flag is cleared on the
        // object itself and the background is reset, so a later bind of the same object shows no
        // highlight.
        if (`object`.isLiked) {
            layout?.setBackgroundColor(Color.parseColor("#33ffffff"))

            ProcessUtil.mainHandler.postDelayed(Runnable {
                `object`.isLiked = false
                layout?.setBackgroundColor(ContextHolder.getAppContext().getResources().getColor(R.color.transparent))
            }, 1000)
        } else
            layout?.setBackgroundColor(ContextHolder.getAppContext().getResources().getColor(R.color.transparent))

        // INVISIBLE keeps the author marker's space when it is hidden.
        if (`object`.isCollapsed) {
            authorView?.visibility = View.VISIBLE
        } else {
            authorView?.visibility = View.INVISIBLE
        }

        // Both long-press handlers return true, which consumes the event so that a click does not
        // also fire after the long press.
        rootView?.setOnLongClickListener { v ->
            if (callback != null)
                callback!!.longClickCommentView(`object`)

            true
        }
        contentView?.setOnLongClickListener { v ->
            if (callback != null)
                callback!!.longClickCommentView(`object`)
            true
        }

        contentView?.setOnClickListener {
            if (callback != null)
                callback!!.clickCommentView(`object`)
        }
    }


    /**
     * With no extras, the content is set as plain text. Otherwise each TextExtra marks characters
     * from start up to start + length, exclusive, as a colored, non-underlined link to that user's
     * page. For example, start 4 and length 5 covers indices 4 to 8. setSpan throws
     * IndexOutOfBoundsException if the range runs past the text.
     */
    private fun setContent(content: String, textExtras: List<TextExtra>?) {
        if (ListUtil.isEmpty(textExtras)) {
            contentView?.text = content
        } else {
            val spannableString = SpannableString(content)
            if (textExtras != null) {
                for (extra in textExtras) {
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View?) {
                            // user_id is parsed when the span is tapped, not when it is bound.
                            Navigator.from("expectopatronum://userDetailPage").withParam("targetId", WhaleUtil.parseLongSafe(extra.user_id)).navigate()
                        }

                        override fun updateDrawState(ds: TextPaint?) {
                            super.updateDrawState(ds)
                            ds?.color = Color.parseColor("#5127C0")
                            ds?.isUnderlineText = false
                        }
                    }, extra.start, extra.start + extra.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            contentView?.text = spannableString
            // The movement method is installed only on the branch that adds spans.
            contentView?.movementMethod = ClickableMovementMethod()
        }
        contentView?.isClickable = true
        contentView?.isFocusable = true
    }


    /**
     * The tapped view, either the icon or the count, is locked for 300 ms, the same as the expand
     * row; only that view is locked, not its partner.
     */
    private fun clickFav(v: View, position: Int) {
        v.isClickable = false
        ProcessUtil.mainHandler.postDelayed(Runnable { v.isClickable = true }, 300)
        if (callback != null)
            callback!!.clickFavCommentView(rootComment)
    }

    /**
     * likeCount and isPinned are read again from the object passed in; nothing new is fetched
     * here.
     */
    private fun updateFav(vo: WhaleRootCommentVO) {
        favCountView?.text = vo.likeCount.toString()
        favView?.isChecked = vo.isPinned
    }

    fun createView(parent: ViewGroup?, layoutId: Int): View {
        val view = LayoutInflater.from(parent?.context).inflate(layoutId, parent, false)

        imageConfig = ImageOptions()
        imageConfig?.setResizeHeight(ScreenUtil.dp2px(40f))
        imageConfig?.setResizeHeight(ScreenUtil.dp2px(40f))

        avatar = view.findViewById(R.id.whale_comment_avatar) as RemoteImageView?
        usernameView = view.findViewById(R.id.whale_comment_username) as TextView?
        timeView = view.findViewById(R.id.whale_comment_time) as TextView?
        replyUserView = view.findViewById(R.id.whale_comment_reply_user) as TextView?
        contentView = view.findViewById(R.id.whale_comment_content) as TextView?
        replyGroup = view.findViewById(R.id.whale_comment_reply_group)
        favCountView = view.findViewById(R.id.whale_comment_fav_count) as TextView?
        favView = view.findViewById(R.id.whale_comment_fav) as CheckableImageView?
        favView?.setImageResource(R.drawable.whale_comment_fav_selector)
        expandView = view.findViewById(R.id.whale_comment_expand) as CheckableImageView?
        expandView?.setImageResource(R.drawable.whale_comment_expand_selector)
        dividerView = view.findViewById(R.id.whale_comment_divider)
        // The divider starts out GONE; bindData later switches it between VISIBLE and INVISIBLE
        // based on canDelete.
        dividerView?.visibility = View.GONE
        expandLayout = view.findViewById(R.id.whale_comment_expand_layout)
        layout = view.findViewById(R.id.whale_comment_layout)
        moreHintView = view.findViewById(R.id.whale_comment_more_hint) as TextView?
        authorView = view.findViewById(R.id.whale_comment_author)
        rootView = view

        // This registration must be paired with unregister, or the event bus keeps holding this
        // holder and its views.
        EventBus2.getInstance().register(this)

        return view

    }

    fun unregister() {
        EventBus2.getInstance().unregister(this)
    }

    /**
     * Events are delivered on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FavoriteEvent) {
        val id: Long = event.id
        // The event id is compared with serverId converted to Long. Events for other comments, and
        // events that arrive before any bind, are ignored.
        if (rootComment != null && id == rootComment!!.serverId.toLong()) {
            updateFav(rootComment!!)
        }
    }


    /**
     * Each method receives the comment bound to the holder at the time of the tap.
     */
    interface ICommentClickCallBack {
        fun clickCommentView(clickBean: WhaleRootCommentVO?)

        fun clickExpandCommentView(clickBean: WhaleRootCommentVO?)

        fun clickFavCommentView(clickBean: WhaleRootCommentVO?)

        fun longClickCommentView(clickBean: WhaleRootCommentVO?)
    }
}
