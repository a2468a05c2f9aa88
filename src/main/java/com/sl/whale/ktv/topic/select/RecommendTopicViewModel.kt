/*
 * Pages recommended topics from the same topic service used for keyword matches, always sending an
 * empty keyword, and maps each item to a select-list row. requestTopics records the page number
 * that transformResponse reads to pick the next page. The request for a page must therefore be
 * built before its response is transformed.
 */
package com.sl.whale.ktv.topic.select

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.ktv.correct.repo.ApiTopicSelctService
import com.sl.whale.ktv.correct.resp.WhaleAssociateTopicItemResp
import com.sl.whale.ktv.correct.resp.WhaleAssociateTopicResp
import com.sl.whale.ktv.topic.model.WhaleTopicSelectModel
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

class RecommendTopicViewModel :PagedListViewModel<String?, BaseResp<WhaleAssociateTopicResp>, Any>() {

    private var offset = 0

    private var currentPage = 1

    private val apiService = ApiClient.getInstance().create(ApiTopicSelctService::class.java)

    override fun doTransformInBackground(response: BaseResp<WhaleAssociateTopicResp>): PagingEntity<Any> {
        return transformResponse(response as BaseResp<WhaleAssociateTopicResp>)
    }

    override fun onCreateObservable(param: String?, page: Int, pageSize: Int): Observable<BaseResp<WhaleAssociateTopicResp>> {
        return requestTopics(param as String?,page,pageSize)
    }

    fun transformResponse(response: BaseResp<WhaleAssociateTopicResp>):PagingEntity<Any>{
        var nextPage: Int? = PagingEntity.END_PAGE
        val list: MutableList<Any> = ArrayList<Any>()
        // A missing or empty result leaves nextPage at END_PAGE and returns an empty list, with no
        // keyword row.
        if(response.result!=null && !ListUtil.isEmpty(response.result.data)){
            list.addAll(toSelectModels(response.result.data))
            nextPage = currentPage + 1
        }
        return PagingEntity.create(list,nextPage)
    }


    fun requestTopics(keyword: String?, page: Int, pageSize: Int):Observable<BaseResp<WhaleAssociateTopicResp>>{
        // For example, page 2 with pageSize 20 requests offset 20.
        offset = (page - 1) * pageSize
        // recommendations are requested without a keyword
        val observable = apiService.getAssociaiteTopic(offset,pageSize,"")
        this.currentPage = page
        return observable
    }

    /**
     * The keyword reaches requestTopics as its parameter but is not sent, so every search loads
     * the same recommendations.
     */
    fun search(keyword :String){
        offset = 0
        submit(keyword)
    }

    /**
     * Copies id, time, weight, video count and name field by field and keeps the service's order.
     */
    private fun toSelectModels(items: ArrayList<WhaleAssociateTopicItemResp>):ArrayList<WhaleTopicSelectModel>{
        val list = ArrayList<WhaleTopicSelectModel>()
        for(item in items){
            val model = WhaleTopicSelectModel()
            model.id = item.id
            model.create_time = item.create_time
            model.top_weight = item.top_weight
            model.video_count = item.video_list_count
            model.topic_name = item.topic_name
            list.add(model)
        }
        return list
    }

}
