/*
 * Runs a combined search and turns its single response into one list that mixes section headers
 * with a short preview of each result type. search stores the query and hands it to submit. The
 * paging base reaches the service through onCreateObservable and createRequest, and hands each
 * response to buildPagingEntity through doTransformInBackground. buildPagingEntity reads the
 * stored query to build each section's show-all link, so search must set it before calling submit.
 */
package com.sl.whale.search.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.WhaleSearchTitleModel
import com.sl.whale.search.model.WhaleSearchWorksCellModel
import com.sl.whale.search.model.resp.WhaleSearchComplexResp
import com.sl.whale.search.repository.ApiSearchService
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.component.domain.cell.CellUtils
import com.selvanix.music.util.ListUtil
import com.selvanix.music.util.ScreenUtil
import io.reactivex.Observable

class SearchComplexViewModel : PagedListViewModel<String, BaseResp<WhaleSearchComplexResp>, Any>() {

    private val searchService = ApiClient.getInstance().create(ApiSearchService::class.java)
    /**
     * Kept here because buildPagingEntity receives only the response, not the query that produced
     * it.
     */
    private var query: String = ""

    override fun doTransformInBackground(input: BaseResp<WhaleSearchComplexResp>): PagingEntity<Any> {
        return buildPagingEntity(input)
    }

    override fun onCreateObservable(
        params: String?,
        lastPage: Int,
        pageSize: Int
    ): Observable<BaseResp<WhaleSearchComplexResp>> {
        return createRequest(params, lastPage, pageSize)
    }

    fun search(queryString: String) {
        query = queryString
        submit(queryString)
    }

    // Single page: a title row plus a short preview for each non-empty result type
    fun buildPagingEntity(response: BaseResp<WhaleSearchComplexResp>): PagingEntity<Any> {
        val dataList = arrayListOf<Any>()
        // This is never reassigned, so the combined result is always a single page and no further
        // loading happens.
        var nextPage = PagingEntity.END_PAGE
        // Only the first non-empty section gets a title with this flag true, because each section
        // that is added clears it for the ones after it. Example: empty songs, 5 users and 7 works
        // give a users title with true, then a works title with false.
        var showTitle = true
        // A null result gives an empty list, and paging still ends.
        response.result?.let {
            if (!ListUtil.isEmpty(it.song)) {
                dataList.add(
                    WhaleSearchTitleModel(
                        "歌曲结果",
                        "expectopatronum://searchshowall?key_index=1&click_from_search_more=true&search=${query}",
                        showTitle
                    )
                )
                dataList.addAll(limitList(it.song as ArrayList<Any>, 3))
                showTitle = false
            }
            if (!ListUtil.isEmpty(it.user)) {
                dataList.add(
                    WhaleSearchTitleModel(
                        "用户结果",
                        "expectopatronum://searchshowall?key_index=2&click_from_search_more=true&search=${query}",
                        showTitle
                    )
                )
                dataList.addAll(limitList(it.user as ArrayList<Any>, 3))
                showTitle = false
            }
            if (!ListUtil.isEmpty(it.solo)) {
                dataList.add(
                    WhaleSearchTitleModel(
                        "作品结果",
                        "expectopatronum://searchshowall?key_index=3&click_from_search_more=true&search=${query}",
                        showTitle, ScreenUtil.dp2px(16f)
                    )
                )
                // Works are grouped into cells first, so the limit of 2 below counts cells, not
                // single works.
                val worksCells =
                    CellUtils.groupIntoCells(WhaleSearchWorksCellModel::class.java, it.solo)
                dataList.addAll(limitList(worksCells as ArrayList<Any>, 2))
                showTitle = false
            }
            if (!ListUtil.isEmpty(it.topic)) {
                dataList.add(
                    WhaleSearchTitleModel(
                        "话题结果",
                        "expectopatronum://searchshowall?key_index=4&click_from_search_more=true&search=${query}",
                        showTitle
                    )
                )
                dataList.addAll(limitList(it.topic as ArrayList<Any>, 3))
            }
        }
        return PagingEntity.create(dataList, nextPage)
    }

    /**
     * Returns the same list instance when it already fits; otherwise returns a new list holding
     * the first limit items. For example, 5 items with a limit of 3 give a copy of items 0 to 2.
     */
    private fun limitList(list: ArrayList<Any>, limit: Int): ArrayList<Any> {
        var result = list
        if (result.size > limit) {
            result = arrayListOf()
            result.addAll(list.subList(0, limit))
        }

        return result
    }

    fun createRequest(
        s: String?,
        page: Int,
        size: Int
    ): Observable<BaseResp<WhaleSearchComplexResp>> {
        // A null query is sent as an empty string, and the service takes size before page.
        return searchService.getComplexSearch(s ?: "", size, page)
    }
}
