/*
 * Supplies the search results for picking a user to mention. The base fragment gets its paged view
 * model from onCreateViewModel, and loadData sends query strings to that model.
 */
package com.sl.whale.comment.ui

import android.arch.lifecycle.ViewModelProviders
import com.sl.whale.api.BaseResp
import com.sl.whale.comment.mention.WhaleAtSearchViewModel
import com.sl.whale.comment.model.WhaleAtSearchUserItemResp
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.lazyInit

class WhaleAtSearchUserFragment : WhaleAtFriendBaseFragment<String, BaseResp<ArrayList<WhaleAtSearchUserItemResp>>, Any>() {

    /**
     * Created on first access and scoped to this fragment, so onCreateViewModel and loadData use
     * the same instance.
     */
    private val mAtSearchUserViewModel: WhaleAtSearchViewModel by lazyInit {
        ViewModelProviders.of(this).get(WhaleAtSearchViewModel::class.java)
    }

    override fun onCreateViewModel(): PagedListViewModel<String, BaseResp<ArrayList<WhaleAtSearchUserItemResp>>, Any> {
        return mAtSearchUserViewModel
    }


    override fun loadData(pair: Pair<WhaleCommentChooseFriendState, String>) {
        // Only the SEARCH state submits the query string; a NORMAL pair submits nothing.
        if (pair.first == WhaleCommentChooseFriendState.SEARCH) {
            mAtSearchUserViewModel.submit(pair.second)
        }
    }

}
