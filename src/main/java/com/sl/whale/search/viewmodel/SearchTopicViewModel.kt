/*
 * Pages through topic search results and turns each response into list rows, with a title row on
 * page 1 unless searched is set. createRequest, reached from onCreateObservable, stores the page
 * it asks for, and buildTopicPage reads that stored value. A response must therefore be
 * transformed after the request for its own page was created.
 */
package com.sl.whale.search.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.WhaleSearchTitleModel
import com.sl.whale.search.model.resp.WhaleSearchTopicResp
import com.sl.whale.search.repository.ApiSearchService
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

class SearchTopicViewModel : SearchPagedViewModel<String, BaseResp<ArrayList<WhaleSearchTopicResp>>, Any>() {

    private val searchService = ApiClient.getInstance().create(ApiSearchService::class.java)
    private var query: String = ""
    /**
     * Holds the page of the latest request, which buildTopicPage uses for both the title check and
     * nextPage.
     */
    private var page: Int = 1

    override fun doTransformInBackground(input: BaseResp<ArrayList<WhaleSearchTopicResp>>): PagingEntity<Any> {
        return buildTopicPage(input)
    }

    override fun onCreateObservable(
        params: String?,
        lastPage: Int,
        pageSize: Int
    ): Observable<BaseResp<ArrayList<WhaleSearchTopicResp>>> {
        return createRequest(params, lastPage, pageSize)
    }


    fun buildTopicPage(response: BaseResp<ArrayList<WhaleSearchTopicResp>>): PagingEntity<Any> {
        var nextPage = PagingEntity.END_PAGE
        val dataList = arrayListOf<Any>()
        response.result?.let {
            if (!ListUtil.isEmpty(it)) {
                if (page == 1 && !searched) {
                    dataList.add(
                        WhaleSearchTitleModel(
                            "话题结果",
                            "expectopatronum://searchshowall?key_index=4&click_from_search_more=true&search=${query}",
                            true
                        )
                    )
                }
                dataList.addAll(it)
                // Example: page 1 with 10 topics gives the title row, the 10 topics and next page
                // 2. An empty or null list leaves END_PAGE, so loading ends.
                nextPage = page + 1
            }
        }
        return PagingEntity.create(dataList, nextPage)
    }

    fun createRequest(
        s: String?,
        page: Int,
        size: Int
    ): Observable<BaseResp<ArrayList<WhaleSearchTopicResp>>> {
        this.page = page
        // Null params become an empty query, and size is passed before page.
        return searchService.getTopicSearch(s ?: "", size, page)
    }

    fun search(queryStr: String) {
        query = queryStr
        submit(queryStr)
    }
}
