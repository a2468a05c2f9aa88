/*
 * Pages through recommended or hot songs from the API, choosing the endpoint by the constructor
 * flag. The base paging class calls onCreateObservable for each page, which stores the page number
 * before requesting. It then passes the response to doTransformInBackground, whose
 * buildPagingEntity reads that stored page to work out the next one.
 */
package com.sl.whale.songchoose.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.songchoose.model.resp.WhaleOrderSongResp
import com.sl.whale.songchoose.repository.ApiOrderSongService
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.uikit.lego.LegoItem
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

/**
 * 点歌列表（推荐或热门）的分页加载
 */
class OrderSongPagingViewModel(private var isRecommend: Boolean) : PagedListViewModel<Any, BaseResp<WhaleOrderSongResp>, Any>() {

    private val apiService: ApiOrderSongService = ApiClient.getInstance().create(ApiOrderSongService::class.java)
    private var currentPage: Int = 1

    override fun doTransformInBackground(t: BaseResp<WhaleOrderSongResp>): PagingEntity<Any> {
        return buildPagingEntity(t as BaseResp<WhaleOrderSongResp>)
    }

    /**
     * Example: page 3 with songs returns them with next page 4. A result with no songs returns one
     * empty-state item and END_PAGE. A null result returns an empty list and END_PAGE.
     */
    fun buildPagingEntity(response: BaseResp<WhaleOrderSongResp>) : PagingEntity<Any> {
        var nextPage = PagingEntity.END_PAGE
        val dataList = ArrayList<Any>()
        if (response?.result != null) {
            val orderSongResp: WhaleOrderSongResp = response.result
            if (!ListUtil.isEmpty(orderSongResp.data)) {
                dataList.addAll(orderSongResp.data)
                nextPage = currentPage + 1
            } else {
                dataList.addAll(buildEmptyList())
            }
        }
        return PagingEntity.create<Any>(dataList, nextPage)
    }

    private fun buildEmptyList(): ArrayList<Any> {
        val list: ArrayList<Any> = ArrayList<Any>()
        // The placeholder item is keyed by the view holder name, so an empty result still yields
        // one row.
        list.add(LegoItem.of("WhaleOrderSongEmptyViewHolder", ""))
        return list
    }

    override fun onCreateObservable(errorMsg: Any?, page: Int, pageSize: Int): Observable<BaseResp<WhaleOrderSongResp>> {
        currentPage = page
        return if (isRecommend) {
            apiService.getRecommend(pageSize, page)
        } else {
            apiService.getHot(pageSize, page)
        }
    }

    public fun refresh3() {
        pagingHelper.setPrefetchDistance(5)
        submit()
    }
}
