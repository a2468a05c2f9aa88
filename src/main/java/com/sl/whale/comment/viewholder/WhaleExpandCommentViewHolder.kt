/*
 * Shows the expand/collapse row under a comment's replies. bindData attaches a click handler that
 * ignores taps for 300 ms and reports the comment and its position to mICommentExpandCallBack. The
 * row appears only when childComment is a WhaleChildCommentVo and canExpand is true. When
 * collapsed, it shows how many replies are folded; when expanded, it shows the collapse text, and
 * the checkable arrow follows isExpanded.
 */
package com.sl.whale.comment.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.comment.model.WhaleChildCommentVo
import com.sl.whale.comment.model.WhaleExpandCommentVo
import com.sl.whale.comment.model.WhaleRootCommentVO
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.checkableitem.CheckableImageView
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ProcessUtil

/**
 * 展开评论的占位ViewHolder
 */
@LegoViewHolder(bean = WhaleExpandCommentVo::class)
class WhaleExpandCommentViewHolder : ILegoViewHolder {

    private var mExpandView: CheckableImageView? = null
    private var mExpandLayout: View? = null
    private var mCommentMoreView: TextView? = null
    private var mDividerView: View? = null

    /**
     * Set from outside. While it is null, a tap only toggles clickability.
     */
    var mICommentExpandCallBack: ICommentExpandCallBack? = null

    override fun bindData(obj: Any?, position: Int, bundle: Bundle?) {
        if (obj is WhaleExpandCommentVo) {
            mExpandLayout?.setOnClickListener {
                //防止二次点击
                it.isClickable = false
                // Turns the row clickable again after 300 ms, so a second tap inside that window
                // is ignored.
                ProcessUtil.mainHandler.postDelayed({
                    it.isClickable = true
                }, 300)
                mICommentExpandCallBack?.clickExpandCommentView(obj.childComment as WhaleRootCommentVO?, position)
            }
            if (obj.childComment is WhaleChildCommentVo && obj.canExpand) {
                mExpandLayout?.visibility = View.VISIBLE
                val childComment = obj.childComment
                if (!obj.isExpanded) {
                    val rootExtraInfo: String? = childComment?.parentComment?.extraInfo
                    // The parent's extraInfo is parsed as its reply count, and a missing value
                    // counts as 0. A non-numeric string makes toInt throw.
                    val rootCommentCount = rootExtraInfo?.toInt() ?: 0
                    // Folded count is the total minus the reply's replyIndex. For example,
                    // extraInfo "10" with replyIndex 3 shows 7.
                    val isFoldCommentCount = rootCommentCount - (childComment?.replyIndex ?: 0)
                    mCommentMoreView?.text = ContextHolder.getAppContext().getString(R.string.whale_comment_more, isFoldCommentCount)
                } else {
                    mCommentMoreView?.text = ContextHolder.getAppContext().getString(R.string.whale_comment_collapse)
                }
                mExpandView?.isChecked = obj.isExpanded
            } else {
                mExpandLayout?.visibility = View.GONE
            }
            if (obj.showDivider) {
                mDividerView?.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE, so the row keeps the same height whether or not the
                // divider shows.
                mDividerView?.visibility = View.INVISIBLE
            }
        }
    }

    override fun initView(viewGroup: ViewGroup?): View {
        val view: View = LayoutInflater.from(viewGroup?.context).inflate(R.layout.whale_comment_expand_item, viewGroup, false)
        mExpandView = view.findViewById<View?>(R.id.whale_comment_expand) as CheckableImageView?
        mExpandView?.setImageResource(R.drawable.whale_comment_expand_selector)
        mExpandLayout = view.findViewById<View>(R.id.whale_comment_expand_layout)
        mCommentMoreView = view.findViewById<View>(R.id.whale_comment_more_hint) as TextView?
        mDividerView = view.findViewById<View>(R.id.whale_comment_divider)
        // The divider stays hidden until the first bind decides whether to show it.
        mDividerView?.visibility = View.GONE
        return view
    }

    interface ICommentExpandCallBack {
        fun clickExpandCommentView(bean: WhaleRootCommentVO?, pos: Int)
    }

}
