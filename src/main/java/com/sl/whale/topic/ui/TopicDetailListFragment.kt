/*
 * Shows the list of works for one topic in a two-column grid and opens a work's video detail page
 * when it is tapped. The host passes a "topicId" argument, which initBundle stores before the
 * content view exists. Once the content view is created, the grid layout is applied and the view
 * model's load is started with that id. The adapter's item listener gives each
 * TopicDetailViewHolder a click handler. On a tap, the handler caches the loaded items under the
 * tapped item's user id and then navigates.
 */
package com.sl.whale.topic.ui

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.api.BaseResp
import com.sl.whale.product.ProductWorkCache
import com.sl.whale.product.WhaleProductActivity
import com.sl.whale.topic.viewmodel.TopicDetailListViewModel
import com.sl.whale.topic.repository.resp.TopicDetailResp
import com.sl.whale.topic.repository.resp.TopicListResp
import com.sl.whale.topic.viewholder.TopicDetailViewHolder
import com.sl.whale.widget.CommonOnClickListener
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener

class TopicDetailListFragment : XiamiPagedListFragment<HashMap<String, Any>, BaseResp<TopicListResp>, Any>() {

    companion object {}

    /**
     * Created on first access and scoped to this fragment, so onCreateViewModel and loadData use
     * the same instance.
     */
    private val mTopicDetailListViewModel by LazyUtils.lazyProvider { ViewModelProviders.of(this).get(TopicDetailListViewModel::class.java) }

    private var mTopicId = ""

    override fun onCreateViewModel() = mTopicDetailListViewModel

    override fun initUiModel() = 4

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        // The id is read from params, not from the bundle argument, and falls back to an empty
        // string when absent.
        mTopicId = params.getString("topicId", "")
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        adapter.apply { setOnLegoViewHolderListener(TopicDetailClickListener(this)) }
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Two columns per row, applied after the base class has built the content view.
        this.view!!.findViewById<RecyclerView>(ViewIds.Id.recycleView).layoutManager = GridLayoutManager(context, 2)
        // The first load starts here, so it needs mTopicId, which initBundle has already set.
        loadData()
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflaterView(inflater, R.layout.whale_video_detail_base_fragment, container)

    override fun getRecyclerViewId() = R.id.recycleView

    private fun loadData() {
        // Only the topic id varies; the extra parameter map is always empty here.
        mTopicDetailListViewModel.load(mTopicId, hashMapOf())
    }

    private class TopicDetailClickListener(private val adapter: PagedListAdapter) : OnLegoViewHolderListener {
        override fun onCreate(it: ILegoViewHolder) {
            // Only TopicDetailViewHolder instances get a click handler; other holder types are
            // left unchanged.
            if (it is TopicDetailViewHolder) {
                it.mClickListener = object : CommonOnClickListener {
                    override fun onClick(view: View?, data: Any?) {
                        if (data is TopicDetailResp) {
                            // Only the pages already loaded into the adapter are collected, and
                            // only their TopicDetailResp items. With 20 loaded items, all 20 are
                            // cached, whichever one was tapped.
                            val datas = arrayListOf<UserWorkResp>()
                            adapter.currentList?.apply {
                                forEach { if (it is TopicDetailResp) datas.add(it) }
                            }
                            val userId = data.user_id.toString()
                            // Caching under the tapped item's user id before navigating lets the
                            // detail page look up the list by the same id it receives.
                            ProductWorkCache.saveWorks(userId, datas)
                            // Open the video detail page for the clicked item
                            Navigator.create("expectopatronum://videoDetailPage")
                                    .putString(WhaleProductActivity.emptyKey, userId)
                                    .putNumber(WhaleProductActivity.productIdKey, data.id)
                                    .putString(WhaleProductActivity.articleTypeKey, WhaleProductActivity.userKey)
                                    .navigate()
                        }
                    }

                }
            }
        }
    }
}
