/*
 * Loads the discover home feed page by page. Each page request zips a banner call with a
 * recommended-topic call into one HomeContent, and the paging base class passes that to
 * transformResponse, which flattens it into one item list. Banners are fetched only for page 1,
 * and later pages zip EmptyBannerSource in their place. currentPage is shared state:
 * createObservable2 writes it and transformResponse reads it to compute the next page key.
 */
package com.sl.whale.discover.home

import android.annotation.SuppressLint
import com.sl.whale.api.ApiClient
import com.sl.whale.discover.model.WhaleBannerModel
import com.sl.whale.discover.repository.ApiDiscoverRxService
import com.sl.whale.discover.repository.resp.BannerResp
import com.sl.whale.discover.repository.resp.RecommentTopicResp
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

class DiscoverHomeViewModel : PagedListViewModel<HashMap<String, Any>, DiscoverHomeViewModel.HomeContent, Any>() {

    private val apiService = ApiClient.getInstance().create(ApiDiscoverRxService::class.java)

    override fun onCreateObservable(o: HashMap<String, Any>?, pageIndex: Int, pageSize: Int): Observable<HomeContent>
            = createObservable2(o, pageIndex, pageSize)

    override fun doTransformInBackground(o: HomeContent): PagingEntity<Any> {
        return transformResponse(o)
    }

    /**
     * Builds one page's items: a single WhaleBannerModel wrapping all banners comes first, then
     * every topic. For example, 3 banners and 10 topics on page 1 give 11 items and next key 2. An
     * empty topic list gives END_PAGE, even when banners are present.
     */
    fun transformResponse(response: HomeContent): PagingEntity<Any> {
        var nextPageKey: Int? = PagingEntity.END_PAGE
        val dataList: MutableList<Any> = ArrayList()

        val bannerList = response.banners
        if (!ListUtil.isEmpty(bannerList)) {
            dataList.add(WhaleBannerModel(bannerList))
        }

        val topicList = response.topics
        if (!ListUtil.isEmpty(topicList)) {
            dataList.addAll(topicList)
            nextPageKey = currentPage + 1
        }

        return PagingEntity.create(dataList, nextPageKey)
    }

    /**
     * Written by createObservable2 when a request is built and read by transformResponse when its
     * result arrives.
     */
    private var currentPage = 1

    /**
     * Page size 10 and prefetch distance 5 are set on the helper before submit, so they apply to
     * the paging started with these params.
     */
    fun load(params: HashMap<String, Any>) {
        pagingHelper.setPageSize(10)
        pagingHelper.setPrefetchDistance(5);
        this.submit(params)
    }

    @SuppressLint("CheckResult")
    fun createObservable2(params: HashMap<String, Any>?, pageIndex: Int, pageSize: Int): Observable<HomeContent> {
        this.currentPage = pageIndex
        var mergedRequest: Observable<HomeContent>
        // The offset comes from the one-based page index: page 2 with size 10 asks for start 10
        // and length 10.
        if (currentPage == 1) {
            mergedRequest = Observable.zip(
                    apiService.getBannerList("topic"),
                    apiService.getRecommentTopicList((pageIndex - 1) * pageSize, pageSize),
                    HomeInitialZipper)
        } else {
            // Banners are only requested for the first page; later pages get an empty banner list.
            mergedRequest = Observable.zip(
                    Observable.create(EmptyBannerSource),
                    apiService.getRecommentTopicList((pageIndex - 1) * pageSize, pageSize),
                    HomeTopicZipper)
        }
        return mergedRequest
    }

    class HomeContent(val banners: ArrayList<BannerResp>, val topics: ArrayList<RecommentTopicResp>)

}
