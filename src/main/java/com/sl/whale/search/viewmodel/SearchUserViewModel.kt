/*
 * Pages user search results for a query by handing it to the inherited submit. onCreateObservable
 * builds the request for one page, and doTransformInBackground turns that page's response into
 * list models. The page number passes from the first step to the second through the page field,
 * because the transform receives only the response.
 */
package com.sl.whale.search.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.WhaleSearchTitleModel
import com.sl.whale.search.model.resp.WhaleSearchUserResp
import com.sl.whale.search.repository.ApiSearchService
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

class SearchUserViewModel : SearchPagedViewModel<String, BaseResp<ArrayList<WhaleSearchUserResp>>, Any>() {
    private val apiService: ApiSearchService = ApiClient.getInstance().create(ApiSearchService::class.java)
    private var page: Int = 1
    private var searchQuery = ""

    fun search(q: String) {
        searchQuery = q
        submit(q)
    }

    public override fun onCreateObservable(query: String?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<WhaleSearchUserResp>>> {
        return fetchUsers(query, page, pageSize)
    }

    private fun fetchUsers(query: String?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<WhaleSearchUserResp>>> {
        // Recorded here for toPagingEntity, so a page's transform must run after its own request
        // is built and before the next request overwrites this field.
        this.page = page
        // A null query is sent as an empty string.
        return apiService.getUserSearch(query
                ?: "", pageSize, page)
    }

    public override fun doTransformInBackground(resp: BaseResp<ArrayList<WhaleSearchUserResp>>): PagingEntity<Any> {
        return toPagingEntity(resp)
    }

    private fun toPagingEntity(respAll: BaseResp<ArrayList<WhaleSearchUserResp>>): PagingEntity<Any> {
        // Stays END_PAGE when the result is null or empty, so an empty page ends paging; for
        // example, page 2 with users gives nextPage 3.
        var nextPage = PagingEntity.END_PAGE
        val models = ArrayList<Any>()
        respAll.result?.let { list ->
            if (!ListUtil.isEmpty(list)) {
                // The header row linking to all user results, with searchQuery in its link, goes
                // first only on page 1 and while the inherited searched flag is false.
                if (page == 1 && !searched) {
                    models.add(WhaleSearchTitleModel("用户结果", "expectopatronum://searchshowall?key_index=2&click_from_search_more=true&search=$searchQuery", true))
                }
                models.addAll(list)
                nextPage = page + 1
            }
        }
        return PagingEntity.create(models, nextPage)
    }
}
