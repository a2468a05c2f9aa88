/*
 * Loads the followed-users list the first time the picker is in its normal state, and never again
 * for this fragment instance; search states are left to other lists.
 */
package com.sl.whale.comment.ui

import android.arch.lifecycle.ViewModelProviders
import com.sl.whale.api.BaseResp
import com.sl.whale.comment.mention.WhaleAtFollowViewModel
import com.sl.whale.user.model.resp.UserFollowerResp
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.lazyInit

/**
 * The mention picker's list of the users one follows, shown while nothing is typed; loaded once.
 */
class WhaleAtMyAttentionFragment : WhaleAtFriendBaseFragment<String, BaseResp<ArrayList<UserFollowerResp>>, Any>() {

    /**
     * Scoped to this fragment, unlike the picker model, so this list keeps its own paging data.
     */
    private val mAtFollowViewModel: WhaleAtFollowViewModel by lazyInit {
        ViewModelProviders.of(this).get(WhaleAtFollowViewModel::class.java)
    }

    private var loaded = false

    override fun onCreateViewModel(): PagedListViewModel<String, BaseResp<ArrayList<UserFollowerResp>>, Any> {
        return mAtFollowViewModel
    }

    override fun loadData(pair: Pair<WhaleCommentChooseFriendState, String>) {
        // Any later NORMAL state finds loaded already set and does not submit again.
        if (pair.first == WhaleCommentChooseFriendState.NORMAL && !loaded) {
            loaded = true
            mAtFollowViewModel.submit()
        }
    }
}
