/*
 * Feeds PagedListViewModel in three steps: load stores the topic id and submits the request map,
 * onCreateObservable asks for one page of works, and doTransformInBackground turns the response
 * into items plus the next page number.
 */
package com.sl.whale.topic.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.topic.repository.ApiTopicDetailRxService
import com.sl.whale.topic.repository.resp.TopicListResp
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import io.reactivex.Observable

/**
 * Pages the works of one topic for TopicDetailListFragment. Pages are 1-based; page n asks from
 * offset (n - 1) * pageSize.
 */
class TopicDetailListViewModel : PagedListViewModel<HashMap<String, Any>, BaseResp<TopicListResp>, Any>() {

    private var topicId = ""
    /**
     * Set when a page's request is built and read when its response is transformed, to name the
     * page after it.
     */
    private var page = 1

    /**
     * The id is also put into the request map, so another topic makes a new request while the
     * same topic is not asked for twice.
     */
    fun load(topicId: String, params: HashMap<String, Any>) {
        this.topicId = topicId
        params["topicId"] = topicId
        submit(params)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateObservable(param: HashMap<String, Any>?, total: Int, pageSize: Int): Observable<BaseResp<TopicListResp>> {
        page = total
        val api = ApiClient.getInstance().create(ApiTopicDetailRxService::class.java)
        // The topic comes from topicId, not from param, so load must set it before submit.
        // Example: page 3 with a page size of 20 asks from offset 40.
        return api.getTopicList(topicId, (total - 1) * pageSize, pageSize) as Observable<BaseResp<TopicListResp>>
    }

    override fun doTransformInBackground(response: BaseResp<TopicListResp>): PagingEntity<Any> {
        val items = ArrayList<Any>()
        response.result?.data?.let { items.addAll(it) }
        // An empty page ends paging.
        return PagingEntity.create(items, if (items.isEmpty()) PagingEntity.END_PAGE else page + 1)
    }
}
