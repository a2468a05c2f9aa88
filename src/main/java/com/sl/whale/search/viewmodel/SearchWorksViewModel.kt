/*
 * Pages works search results and lays them out three to a row. Each response goes through a
 * PageBuffer of size 3, and CellUtils.groupIntoCells then builds WhaleSearchWorksCellModel rows
 * from it. As in the user search, the page field carries the page number from building the request
 * to the transform. search replaces the buffer, so each new query starts with a fresh one.
 */
package com.sl.whale.search.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.search.history.PageBuffer
import com.sl.whale.search.model.WhaleSearchTitleModel
import com.sl.whale.search.model.WhaleSearchWorksCellModel
import com.sl.whale.search.model.resp.WhaleSearchSoloResp
import com.sl.whale.search.repository.ApiSearchService
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.component.domain.cell.CellUtils
import com.selvanix.music.util.ListUtil
import com.selvanix.music.util.ScreenUtil
import io.reactivex.Observable

class SearchWorksViewModel : SearchPagedViewModel<String, BaseResp<ArrayList<WhaleSearchSoloResp>>, Any>() {
    private val apiService: ApiSearchService = ApiClient.getInstance().create(ApiSearchService::class.java)
    /**
     * One buffer is shared by all pages of one query and is replaced on each search call.
     */
    private var rowBuffer = PageBuffer<WhaleSearchSoloResp>(3)
    private var page: Int = 1
    private var searchQuery = ""

    fun search(q: String) {
        searchQuery = q
        rowBuffer = PageBuffer(3)
        submit(searchQuery)
    }

    public override fun onCreateObservable(query: String?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<WhaleSearchSoloResp>>> {
        return fetchWorks(query, page, pageSize)
    }

    private fun fetchWorks(query: String?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<WhaleSearchSoloResp>>> {
        // toPagingEntity reads this to decide on the header and the next page number.
        this.page = page
        return apiService.getWorksSearch(query
                ?: "", pageSize, page)
    }

    public override fun doTransformInBackground(resp: BaseResp<ArrayList<WhaleSearchSoloResp>>): PagingEntity<Any> {
        return toPagingEntity(resp)
    }

    private fun toPagingEntity(respPaged: BaseResp<ArrayList<WhaleSearchSoloResp>>): PagingEntity<Any> {
        var nextPage = PagingEntity.END_PAGE
        val models = ArrayList<Any>()
        respPaged.result?.let { works ->
            if (!ListUtil.isEmpty(works)) {
                // The header goes first only on page 1 while the inherited searched flag is false.
                if (page == 1 && !searched) {
                    models.add(WhaleSearchTitleModel("作品结果", "expectopatronum://searchshowall?key_index=3" +
                            "&click_from_search_more=true&search=${searchQuery}", true, ScreenUtil.dp2px(16f)))
                }
                // For example, page 1 with items gives nextPage 2, while a null or empty result
                // leaves END_PAGE.
                nextPage = page + 1
            }
        }
        // With a null result, the flag passed to fillToPageSize falls back to hasMore, which is
        // then false because nextPage stays END_PAGE. An empty list also gives false, since 0 < 3,
        // and 5 items give true.
        val hasMore = nextPage != PagingEntity.END_PAGE
        // With a result present, "more" means it filled a row of three
        models.addAll(CellUtils.groupIntoCells(WhaleSearchWorksCellModel::class.java
                , rowBuffer.fillToPageSize(respPaged.result, respPaged.result?.let { it.size >= 3 } ?: hasMore)))
        return PagingEntity.create(models, nextPage)
    }
}
