/*
 * Supplies pages of works to a feed list and picks the source by the article type read from
 * fragment arguments, so readArguments must run before loading. onCreateObservable chooses the
 * cached list, a liked-works or user-works API page, or a single-work request. toPagingEntity
 * turns each response into a page and posts the target work's position on the first page. Cached
 * types take page 1 from ProductWorkCache under targetId, and that entry is dropped when the
 * ViewModel is cleared. Single-work loads also post a loading flag and record the owner's user id.
 */
package com.sl.whale.product.paging

import android.arch.lifecycle.MutableLiveData
import android.os.Bundle

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.feeds.list.FeedListViewModel
import com.sl.whale.product.ProductWorkCache
import com.sl.whale.product.WhaleProductActivity.Companion.WHALE_ARTICLE_TYPE
import com.sl.whale.product.WhaleProductActivity.Companion.WHALE_ID
import com.sl.whale.product.WhaleProductActivity.Companion.blankKey
import com.sl.whale.product.WhaleProductActivity.Companion.messageKey
import com.sl.whale.product.WhaleProductActivity.Companion.productIdKey
import com.sl.whale.product.WhaleProductActivity.Companion.searchKey
import com.sl.whale.product.WhaleProductActivity.Companion.userKey
import com.sl.whale.user.repository.ApiUserHomeInfoRxService
import com.sl.whale.user.repository.ApiUserThumbupService
import com.sl.whale.user.util.UserManager
import com.sl.whale.util.WhaleUtil
import com.sl.whale.work.model.resp.SingleVideoResp
import com.sl.whale.work.model.resp.UserWorkResp
import com.sl.whale.work.repository.ApiWorkFeedService
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.util.ListUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function

internal class WorkListViewModel : FeedListViewModel() {

    /**
     * 作品ID
     */
    private var targetWorkId: Long = 0
    /**
     * Defaults to messageKey, so without arguments every load goes to the single-work request.
     */
    private var articleType: String = messageKey
    /**
     * Serves as the cache key, the API target or the work id, depending on articleType.
     */
    private var targetId: String = ""

    /**
     * Filled from the owner of a loaded single work, or by setUserId.
     */
    private var userId: String = ""

    /**
     * Receives the list index of targetWorkId within the first page, posted once for each
     * first-page response.
     */
    private val totalCount: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Posted by single-work loads: true when data arrived, false when it was empty or was another
     * user's private work.
     */
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Only userKey pages advance, to mCurrentPage + 1; search, message, blankKey and any other
     * type end paging after one page.
     */
    override fun toPagingEntity(response: BaseResp<ArrayList<UserWorkResp>>): PagingEntity<Any> {
        var entity: PagingEntity<Any> = PagingEntity.create<Any>(toFeedVOs(response), PagingEntity.END_PAGE)
        when (articleType) {
            searchKey -> {
                entity = PagingEntity.create<Any>(toFeedVOs(response), PagingEntity.END_PAGE)
            }
            userKey -> {
                entity = PagingEntity.create<Any>(toFeedVOs(response), mCurrentPage + 1)
            }
            messageKey -> {
                entity = PagingEntity.create<Any>(toFeedVOs(response), PagingEntity.END_PAGE)
            }
        }
        // mCurrentPage was set in onCreateObservable, so this runs only for the response to page
        // 1.
        if (mCurrentPage == 1) {
            totalCount.postValue(indexOfTargetWork(response))
        }
        return entity
    }

    fun getArticleType(): String {
        return articleType
    }

    fun getTargetId(): String {
        return targetId
    }

    fun setUserId(c: String) {
        this.userId = c
    }

    fun getUserId(): String {
        return this.userId
    }

    fun getTotalCount(): MutableLiveData<Int> {
        return totalCount
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    /**
     * Must run before the first load; missing strings keep their current values, and a missing
     * product id becomes 0.
     */
    fun readArguments(bundle: Bundle) {
        this.articleType = bundle.getString(WHALE_ARTICLE_TYPE, articleType)
        this.targetId = bundle.getString(WHALE_ID, targetId)
        this.targetWorkId = bundle.getLong(productIdKey)
        lyricEnabled = false
    }

    /**
     * Example: works with ids 5, 9 and 12 and a targetWorkId of 9 give 1; no match or a null
     * result gives 0, the same as the first position.
     */
    private fun indexOfTargetWork(resp: BaseResp<ArrayList<UserWorkResp>>): Int {
        if (resp.result != null) {
            for (userWorkResp in resp.result) {
                if (userWorkResp.id == targetWorkId) {
                    return resp.result.indexOf(userWorkResp)
                }
            }
        }
        return 0
    }

    override fun onCreateObservable(params: Any?, iPage: Int, iNumberPerPage: Int): Observable<BaseResp<ArrayList<UserWorkResp>>> {
        // Stored so that toPagingEntity can read it when the response arrives.
        mCurrentPage = iPage
        when (articleType) {
            // A search page after the first skips this branch's return and falls through to the
            // single-work request at the end.
            searchKey -> {
                //searching作品 优先考虑缓存
                if (iPage == 1) {
                    return createCachedWorksObservable()
                }
            }
            // Page 1 comes from the cache; later pages request from offset (iPage - 1) *
            // iNumberPerPage, so page 3 at 20 per page asks for 20 works starting at offset 40.
            userKey, blankKey -> {
                if (iPage == 1) {
                    return createCachedWorksObservable()
                }
                // userKey loads liked works, while blankKey loads the target's own works list;
                // both mappers keep only the works list.
                return if (articleType == userKey) {
                    ApiClient.getInstance().create(ApiUserThumbupService::class.java)
                            .getLikeWorkList(targetId, (iPage - 1) * iNumberPerPage, iNumberPerPage)
                            .flatMap(WorkListMapper())
                } else {
                    ApiClient.getInstance().create(ApiUserHomeInfoRxService::class.java)
                            .getWorksList(targetId, (iPage - 1) * iNumberPerPage, iNumberPerPage)
                            .flatMap(WorkListSharedMapper)
                }
            }
            messageKey -> {
                return createSingleWorkObservable()
            }
        }
        // Any unrecognised article type also loads the single work.
        return createSingleWorkObservable()
    }

    /**
     * Loads one work by targetId and wraps its data list as the page.
     */
    fun createSingleWorkObservable(): Observable<BaseResp<ArrayList<UserWorkResp>>> {
        return ApiClient.getInstance().create(ApiWorkFeedService::class.java)
                .loadSingleWork(targetId)
                .flatMap(object : Function<BaseResp<SingleVideoResp>, Observable<BaseResp<ArrayList<UserWorkResp>>>> {
                    override fun apply(b: BaseResp<SingleVideoResp>): Observable<BaseResp<ArrayList<UserWorkResp>>> {
                        return Observable.create(object : ObservableOnSubscribe<BaseResp<ArrayList<UserWorkResp>>> {
                            override fun subscribe(it: ObservableEmitter<BaseResp<ArrayList<UserWorkResp>>>) {
                                val result = BaseResp<ArrayList<UserWorkResp>>()
                                // Only the first item of the data is checked.
                                if (!ListUtil.isEmpty(b.result?.data)) {
                                    val userWorkResp = b.result?.data!!.get(0)
                                    //是否是他人的私有作品
                                    if (userWorkResp.isPrivate == 1L && userWorkResp.user_id != WhaleUtil.parseLongSafe(UserManager.getInstance().userId)) {
                                        getLoadingState().postValue(false)
                                        it.onNext(result)
                                        it.onComplete()
                                        return
                                    }
                                }
                                val data = b.result?.data
                                // postValue lets this update happen off the main thread.
                                getLoadingState().postValue(!ListUtil.isEmpty(data))
                                if (!ListUtil.isEmpty(data)) {
                                    // The owner id of the first work becomes userId.
                                    setUserId(data!!.get(0).user_id.toString())
                                }
                                result.result = data
                                it.onNext(result)
                                it.onComplete()
                            }
                        })
                    }
                })
    }

    /**
     * Emits whatever list ProductWorkCache holds under targetId; with no entry the result stays
     * null.
     */
    private fun createCachedWorksObservable(): Observable<BaseResp<ArrayList<UserWorkResp>>> {
        return Observable.create(object : ObservableOnSubscribe<BaseResp<ArrayList<UserWorkResp>>> {
            override fun subscribe(it: ObservableEmitter<BaseResp<ArrayList<UserWorkResp>>>) {
                val result = BaseResp<ArrayList<UserWorkResp>>()
                if (getArticleType() == blankKey) {
                    result.result = ProductWorkCache.getWorks(getTargetId() + "")
                } else {
                    result.result = ProductWorkCache.getWorks(getTargetId())
                }
                it.onNext(result)
                it.onComplete()
            }
        })
    }

    /**
     * Drops the cached list for targetId, so that list lasts only as long as this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        if (articleType == blankKey) {
            ProductWorkCache.removeWorks(targetId + "")
        } else {
            ProductWorkCache.removeWorks(targetId)
        }
    }
}
