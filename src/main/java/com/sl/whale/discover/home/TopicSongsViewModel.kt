/*
 * Pages through the songs of one topic, keyed by a topic id string. requestTopicSongs builds the
 * request for a page and records its index. transformResponse turns each response into that page's
 * song items and the next page key. currentPage is the state the two share.
 */
package com.sl.whale.discover.home

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.discover.repository.ApiDiscoverRxService
import com.sl.whale.discover.repository.resp.WhaleTopicOrderSongResp
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

class TopicSongsViewModel : PagedListViewModel<String, BaseResp<WhaleTopicOrderSongResp>, Any>() {

    private val apiService = ApiClient.getInstance().create(ApiDiscoverRxService::class.java)

    override fun onCreateObservable(o: String?, pageIndex: Int, pageSize: Int): Observable<BaseResp<WhaleTopicOrderSongResp>> = requestTopicSongs(o, pageIndex, pageSize)

    override fun doTransformInBackground(o: BaseResp<WhaleTopicOrderSongResp>): PagingEntity<Any> {
        return transformResponse(o)
    }

    fun transformResponse(response: BaseResp<WhaleTopicOrderSongResp>): PagingEntity<Any> {
        var nextPageKey: Int? = PagingEntity.END_PAGE
        val dataList: MutableList<Any> = ArrayList()

        val songResp = response.result
        val songList = songResp?.data
        // Both the result and its data list must be present and non-empty for paging to continue.
        // Otherwise the page is empty and paging ends.
        if (songResp != null && !ListUtil.isEmpty(songList)) {
            dataList.addAll(songList!!)
            nextPageKey = currentPage + 1
        }

        return PagingEntity.create(dataList, nextPageKey)
    }

    private var currentPage = 1

    fun requestTopicSongs(id: String?, pageIndex: Int, pageSize: Int): Observable<BaseResp<WhaleTopicOrderSongResp>> {
        // The apply block runs when the Observable is built, not when it is subscribed, so
        // currentPage changes at once. The server page number is zero-based: pageIndex 1 sends
        // page_num 0. A null id is sent as an empty topic_id.
        return apiService.getTopicSongs(pageIndex-1, pageSize, id ?: "").apply {
            this@TopicSongsViewModel.currentPage = pageIndex
        }
    }

}
