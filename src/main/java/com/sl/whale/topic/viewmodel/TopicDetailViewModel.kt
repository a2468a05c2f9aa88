/*
 * Drives one topic screen through PagedListViewModel: loadTopic sets the id and submits, and
 * onCreateObservable builds the page request. doTransformInBackground then posts the header and
 * the first-page list to LiveData and returns the page's items with the next page number.
 */
package com.sl.whale.topic.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.topic.repository.ApiTopicDetailRxService
import com.sl.whale.topic.repository.resp.TopicDetailPayload
import com.sl.whale.topic.repository.resp.TopicInfoResp
import com.sl.whale.topic.repository.resp.TopicListResp
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The topic detail screen's model: the first page asks for the topic header and the first list page
 * together, later pages only for the list. Pages are 1-based; page n asks from offset
 * (n - 1) * pageSize.
 */
class TopicDetailViewModel : PagedListViewModel<HashMap<String, Any>, TopicDetailPayload, Any>() {

    private val topicInfo = MutableLiveData<TopicInfoResp>()
    private val topicList = MutableLiveData<TopicListResp>()
    private var topicId = ""
    /**
     * Written for each request and read back in doTransformInBackground to choose the next page
     * and to tell whether this is the first one.
     */
    private var page = 1

    fun getTopicInfo(): LiveData<TopicInfoResp> = topicInfo

    fun getTopicList(): LiveData<TopicListResp> = topicList

    /**
     * The id is also put into the request map, so loading the same topic twice makes one request.
     */
    fun loadTopic(topicId: String, params: HashMap<String, Any>) {
        this.topicId = topicId
        params["topicId"] = topicId
        submit(params)
    }

    override fun onCreateObservable(param: HashMap<String, Any>?, total: Int, pageSize: Int): Observable<TopicDetailPayload> {
        page = total
        val api = ApiClient.getInstance().create(ApiTopicDetailRxService::class.java)
        val list = api.getTopicList(topicId, (total - 1) * pageSize, pageSize)
        // Later pages carry no header, so the payload's info is null and the header LiveData keeps
        // its first value.
        if (total > 1) {
            return list.map { TopicDetailPayload(null, it.result) }
        }
        // zip waits for both requests and emits one payload; if either fails, the page fails.
        // Example: page 1 with a page size of 20 asks for the info plus works from offset 0.
        return Observable.zip(api.getTopicInfo(topicId), list,
            BiFunction<BaseResp<TopicInfoResp?>, BaseResp<TopicListResp?>, TopicDetailPayload> { info, works ->
                TopicDetailPayload(info.result, works.result)
            })
    }

    override fun doTransformInBackground(response: TopicDetailPayload): PagingEntity<Any> {
        // The transformation runs in the background, hence postValue rather than setValue.
        response.mTopicInfo?.let { topicInfo.postValue(it) }
        if (page == 1) {
            topicList.postValue(response.mTopicList)
        }
        val items = ArrayList<Any>()
        response.mTopicList?.data?.let { items.addAll(it) }
        // An empty page ends paging.
        return PagingEntity.create(items, if (items.isEmpty()) PagingEntity.END_PAGE else page + 1)
    }
}
