/*
 * Supplies the associate-topic paged list view model, scoped to this fragment, to the shared base
 * fragment. The base fragment calls loadData with the current text and state; this fragment
 * searches only while the state is ASSOCIATE.
 */
package com.sl.whale.ktv.topic.view

import android.arch.lifecycle.ViewModelProviders
import com.sl.whale.api.BaseResp
import com.sl.whale.ktv.correct.resp.WhaleAssociateTopicResp
import com.sl.whale.ktv.topic.select.AssociateTopicViewModel
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.LazyUtils

class WhaleTopicSelectAssociaiteFragment : WhaleTopicBaseFragment<String?, BaseResp<WhaleAssociateTopicResp>, Any>() {

    private val mWhaleTopicSelectRecommendViewModel by LazyUtils.createLazy {
        ViewModelProviders.of(this)[AssociateTopicViewModel::class.java]
    }

    override fun onCreateViewModel(): PagedListViewModel<String?, BaseResp<WhaleAssociateTopicResp>, Any> {
        return mWhaleTopicSelectRecommendViewModel
    }

    /**
     * Calls for any other state are ignored, so only the visible associate list searches on input.
     */
    override fun loadData(str: String, state: WhaleTopicSelectState) {
        if (state == WhaleTopicSelectState.ASSOCIATE) {
            mWhaleTopicSelectRecommendViewModel.search(str)
        }
    }

}
