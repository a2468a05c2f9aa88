/*
 * Top-level comment row that hands view creation, binding and cleanup to a CommentViewHolderImpl,
 * which initView builds with the root-comment layout. The click callback is stored here so that
 * the impl gets it whether setCommentClickCallBack runs before or after initView. bindData does
 * nothing until initView has run, and onDestroy unregisters the impl.
 */
package com.sl.whale.comment.viewholder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.comment.model.WhaleRootCommentVO
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.IDestroyLegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

/**
 * 评论ViewHolder
 */
@LegoViewHolder(bean = WhaleRootCommentVO::class)
class WhaleRootCommentViewHolder : IDestroyLegoViewHolder, ILegoViewHolder {

    private var mCommentViewHolderImpl: CommentViewHolderImpl? = null
    private var mICommentClickCallBack: CommentViewHolderImpl.ICommentClickCallBack? = null

    fun setCommentClickCallBack(callBack: CommentViewHolderImpl.ICommentClickCallBack) {
        mICommentClickCallBack = callBack
        // If initView has not run yet, the impl is null and the callback is applied later in
        // initView.
        mCommentViewHolderImpl?.callback = mICommentClickCallBack
    }

    override fun bindData(data: Any?, pos: Int, bundle: Bundle?) {
        mCommentViewHolderImpl?.bindData(data, pos, bundle)
    }

    override fun initView(viewGroup: ViewGroup?): View {
        mCommentViewHolderImpl = CommentViewHolderImpl()
        // Passes on a callback that was set before the impl existed.
        mCommentViewHolderImpl?.callback = mICommentClickCallBack
        return mCommentViewHolderImpl!!.createView(viewGroup, R.layout.whale_item_root_comment)
    }

    override fun onDestroy(holder: ILegoViewHolder) {
        mCommentViewHolderImpl?.unregister()
    }

}
