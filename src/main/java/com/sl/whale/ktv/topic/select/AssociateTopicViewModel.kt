/*
 * Pages keyword-matched topics from the topic service and turns each response into select-list
 * rows. requestTopics builds the request for a page and records the keyword and page number in
 * fields. transformResponse then reads those fields to map the items, pick the next page and add a
 * row for the typed keyword itself. Because this state lives in fields, each response must be
 * transformed after the request for that same page was built.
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

class AssociateTopicViewModel :PagedListViewModel<String?, BaseResp<WhaleAssociateTopicResp>, Any>() {

    private var offset = 0

    private var currentPage = 0

    /**
     * Kept so transformResponse can build the typed-keyword row; a null keyword is stored as
     * empty.
     */
    private var keyword = ""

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
        if(response.result!=null && !ListUtil.isEmpty(response.result.data)){
            list.addAll(toSelectModels(response.result.data,keyword))
            // Any non-empty page allows another request; only an empty or missing result ends
            // paging.
            nextPage = currentPage + 1
        }else if(currentPage==1){
            // nothing matched on the first page: offer the typed keyword as a new topic
            list.add(createInputTopic(keyword))
        }
        return PagingEntity.create(list,nextPage)
    }


    fun requestTopics(keyword: String?, page: Int, pageSize: Int):Observable<BaseResp<WhaleAssociateTopicResp>>{
        this.keyword = keyword?:""
        // The offset is zero-based: page 3 with pageSize 20 gives (3 - 1) * 20 = 40.
        offset = (page - 1) * pageSize

        val observable = apiService.getAssociaiteTopic(offset,pageSize,keyword?:"")
        // Stored when the request is built, before its response arrives, so transformResponse
        // reads this page's number.
        this.currentPage = page
        return observable
    }

    fun search(keyword :String){
        // Only the offset is reset here; requestTopics recomputes it from the page anyway.
        offset = 0
        submit(keyword)
    }

    /**
     * Maps the response items to rows. When no topic name equals the keyword exactly, it puts a
     * row for the keyword at index 0 so it can be picked as a new topic. This happens on every
     * page that returns data.
     */
    private fun toSelectModels(items: ArrayList<WhaleAssociateTopicItemResp>,keyword: String):ArrayList<WhaleTopicSelectModel>{
        val list = ArrayList<WhaleTopicSelectModel>()
        var hasThis=false
        for(item in items){
            val model = WhaleTopicSelectModel()
            model.id = item.id
            model.create_time = item.create_time
            model.top_weight = item.top_weight
            model.video_count = item.video_list_count
            model.topic_name = item.topic_name
            list.add(model)
            if(model.topic_name == keyword) hasThis=true
        }
        if(!hasThis){
            val model = WhaleTopicSelectModel()
            model.video_count = 0
            model.topic_name = keyword
            list.add(0,model)
        }
        return list
    }

    private fun createInputTopic(keyword: String):WhaleTopicSelectModel{
        val model = WhaleTopicSelectModel()
        model.video_count = 0
        model.topic_name = keyword
        return model
    }
}
