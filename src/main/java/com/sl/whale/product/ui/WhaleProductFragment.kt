/*
 * Runs a product detail screen on top of the shared video list. A work-list view model, set up
 * from the fragment arguments, supplies the paged data, and the fragment reacts to two of its live
 * values. When loading reports done and the arguments carried a positive comment id, it opens a
 * comment bottom sheet aimed at that comment. Pull-to-refresh is turned off, and a back press
 * closes the whole hosting activity.
 */
package com.sl.whale.product.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.sl.wh2599ale.R
import com.sl.whale.api.BaseResp
import com.sl.whale.comment.ui.CommentBottomSheetDialogFragment
import com.sl.whale.feeds.ui.WhaleVideoListFragment
import com.sl.whale.product.WhaleProductActivity
import com.sl.whale.product.paging.WorkListViewModel
import com.sl.whale.util.RecyclerViewUtil
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.lazyViewModelProvider
import com.selvanix.music.uibase.stack.back.BackPressEvent
import com.selvanix.music.util.ProcessUtil

class WhaleProductFragment : WhaleVideoListFragment() {

    private val mWhaleFeedsViewModelWhale by lazyViewModelProvider<WorkListViewModel>()

    /**
     * Hands the base list the same view model instance that this fragment's own observers use.
     */
    override fun onCreateViewModel(): PagedListViewModel<Any, BaseResp<ArrayList<UserWorkResp>>, Any> {
        return mWhaleFeedsViewModelWhale
    }

    override fun getLayoutId(): Int {
        return R.layout.whale_activity_product_detail
    }

    private var mJumpCommentId = 0L

    override fun getSwipeRefreshLayoutId(): Int {
        return 0
    }

    override fun onEnableSwipeRefresh(): Boolean {
        return false
    }

    override fun onContentViewCreated(view: View?) {
        // The view model gets the arguments before super runs, so base setup finds it already
        // configured. Both `!!` throw if the fragment was created without arguments, and a missing
        // comment id reads as 0, which turns the jump off.
        mWhaleFeedsViewModelWhale.readArguments(arguments!!)
        mJumpCommentId = arguments!!.getLong(WhaleProductActivity.commentIdKey)
        super.onContentViewCreated(view)
        // The emitted number is used as an adapter position to scroll to, not as a count.
        mWhaleFeedsViewModelWhale.getTotalCount().observe(this, Observer { pos ->
            mRecyclerView?.let {
                RecyclerViewUtil.scrollToPosition2(it, pos!!)
            }
        })
        // Open the comment sheet once loading is done and a comment to jump to was passed in
        mWhaleFeedsViewModelWhale.getLoadingState().observe(this, Observer { state ->
            if (true == state) {
                if (mJumpCommentId > 0) {
                    // Posting moves the dialog out of the LiveData callback and onto a later
                    // main-thread message.
                    ProcessUtil.mainHandler.post { autoShowComment() }
                }
            }
        })
    }

    /**
     * The target id is always passed to the sheet. The jump flag, comment id and user id are added
     * only for a positive comment id, and the sheet is shown tagged by its class name.
     */
    fun autoShowComment() {
        val commentBottomSheetDialogFragment = CommentBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putString(CommentBottomSheetDialogFragment.targetIdKey, mWhaleFeedsViewModelWhale.getTargetId())
        if (mJumpCommentId > 0) {
            bundle.putBoolean(CommentBottomSheetDialogFragment.jumpKey, true)
            bundle.putLong(CommentBottomSheetDialogFragment.commentIdKey, mJumpCommentId)
            bundle.putString(CommentBottomSheetDialogFragment.userIdKey, mWhaleFeedsViewModelWhale.getUserId())
        }
        commentBottomSheetDialogFragment.arguments = bundle
        commentBottomSheetDialogFragment.show(optimizedFragmentManager, CommentBottomSheetDialogFragment::class.java.getName())
    }


    override fun onBaseBackPressed(backPressEvent: BackPressEvent?): Boolean {
        activity!!.finish()
        return true
    }

    override val refer: String get() {
        return mWhaleFeedsViewModelWhale.getArticleType()
    }
}
