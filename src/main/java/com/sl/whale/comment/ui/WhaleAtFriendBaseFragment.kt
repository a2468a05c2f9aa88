/*
 * Base for the mention picker's user lists. Each list watches the picker state in the
 * activity-wide view model and fetches its data in loadData, and taps on user rows write the
 * tapped user back to that same model, so the picker and its lists talk only through it.
 */
package com.sl.whale.comment.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.view.View
import com.sl.whale.comment.model.WhaleAtUserModel
import com.sl.whale.comment.viewholder.WhaleAtUserViewHolder
import com.sl.whale.comment.viewholder.WhaleCommentViewModel
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener

/**
 * A user list of the mention picker ([CommentChooseFriendActivity]): it follows the picker's state
 * (shared through the activity's [WhaleCommentViewModel]) and hands a tapped user back as the
 * picked one.
 */
abstract class WhaleAtFriendBaseFragment<Request, Response, PO> : XiamiPagedListFragment<Request, Response, PO>() {

    /**
     * Scoped to the activity, so every list fragment and the picker read and write one instance;
     * activity!! means this must first be read while the fragment is attached.
     */
    protected val mCommentChooseViewModel: WhaleCommentViewModel by lazy {
        ViewModelProviders.of(activity!!).get(WhaleCommentViewModel::class.java)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Observed with the fragment as owner, so loadData runs only while it is started; a null
        // state is skipped.
        mCommentChooseViewModel.chooseFriendState.observe(this, Observer { pair ->
            if (pair != null) {
                loadData(pair)
            }
        })
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        // Set when each holder is created, so every user row carries one click listener; a click
        // whose data is not a WhaleAtUserModel does nothing.
        adapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(holder: ILegoViewHolder) {
                if (holder is WhaleAtUserViewHolder) {
                    holder.setCommonClickListener(object : CommonOnClickListener {
                        override fun onClick(view: View?, data: Any?) {
                            if (data is WhaleAtUserModel) {
                                mCommentChooseViewModel.atUserModel.value = data
                            }
                        }
                    })
                }
            }
        })
    }

    /** Called with each state of the picker (NORMAL with "", or SEARCH with the typed text). */
    abstract fun loadData(pair: Pair<WhaleCommentChooseFriendState, String>)
}
