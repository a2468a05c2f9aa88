/*
 * Feeds the search page's tag areas with hot-search keywords from the server and the user's stored
 * search history. loadHotSearch zips the hot-search request with a one-shot read of stored history
 * into a SearchTagBundle, and falls back to the history alone if that fails. historyKeywords is
 * the in-memory history that every method shares: loadHotSearch fills it, addHistoryKeyword
 * reorders it and publishes it to tagListLiveData, saveHistory writes it out and the clear dialog
 * empties it. Without a prior loadHotSearch it starts without the stored entries.
 */
package com.sl.whale.search.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.search.history.SearchHistory
import com.sl.whale.search.model.WhaleTagModel
import com.sl.whale.search.model.resp.WhaleHotSearchResp
import com.sl.whale.search.repository.ApiSearchService
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class SearchTagViewModel : BaseViewModel() {

    val tagBundleLiveData = MutableLiveData<SearchTagBundle>()
    val tagListLiveData = MutableLiveData<ArrayList<WhaleTagModel>>()
    /**
     * Holds the newest keyword first once addHistoryKeyword has run. This list is not capped; only
     * the published copy is.
     */
    private val historyKeywords = arrayListOf<String>()
    private val searchService = ApiClient.getInstance().create(ApiSearchService::class.java)

    @SuppressLint("CheckResult")
    fun loadHotSearch(stateLayout: StateLayout) {
        // Zip builds the bundle only after both the hot-search response and the history list have
        // each emitted one item.
        stateLayout.changeState(StateLayout.State.Loading)
        RxApi.execute(this, Observable.zip(
            searchService.getHotSearch(),
            observeHistory(),
            BiFunction<BaseResp<ArrayList<WhaleHotSearchResp>>, ArrayList<WhaleTagModel>, SearchTagBundle> { hotSearch, history ->
                SearchTagBundle(hotSearchToTagModels(hotSearch.result), history)
            }),
            object : WhaleRxSubscriber<SearchTagBundle>() {
                override fun success(baseResp: SearchTagBundle?) {
                    baseResp?.apply {
                        tagBundleLiveData.postValue(baseResp)
                        // Seeds the in-memory history from storage so that later additions and
                        // saves keep the older keywords.
                        addHistoryNames(baseResp.history)
                        stateLayout.changeState(StateLayout.State.INIT)
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Hot search failed: still show the locally stored history
                    observeHistory().compose(RxSchedulers.ioThenMain()).subscribe(object : Consumer<ArrayList<WhaleTagModel>> {
                        private fun handleHistory(list: ArrayList<WhaleTagModel>) {
                            addHistoryNames(list)
                            tagBundleLiveData.postValue(SearchTagBundle(null, list))
                        }

                        override fun accept(t: ArrayList<WhaleTagModel>) {
                            handleHistory(t)

                        }

                    })
                    // The layout returns to INIT right away, without waiting for the history read
                    // that is still running.
                    stateLayout.changeState(StateLayout.State.INIT)
                }
            })
    }

    /**
     * A null list is ignored. Names are appended, so the stored order is kept.
     */
    private fun addHistoryNames(list: ArrayList<WhaleTagModel>?) {
        list?.run {
            for (whaleTagModel in list) {
                historyKeywords.add(whaleTagModel.name)
            }
        }
    }

    /**
     * Reads stored history only when subscribed and emits one list, but never signals completion.
     */
    fun observeHistory(): Observable<ArrayList<WhaleTagModel>> {
        return Observable.create(ObservableOnSubscribe<ArrayList<WhaleTagModel>> {
            val list = SearchHistory.Factory.create().loadHistory()
            it.onNext(toTagModels(list))
        })
    }

    private fun toTagModels(list: ArrayList<String>): ArrayList<WhaleTagModel> {
        val result = arrayListOf<WhaleTagModel>()
        list.forEach {
            WhaleTagModel().apply {
                this.name = it
                result.add(this)
            }
        }
        return result
    }

    private fun hotSearchToTagModels(list: ArrayList<WhaleHotSearchResp>): ArrayList<WhaleTagModel> {
        val result = arrayListOf<WhaleTagModel>()
        list.forEach {
            WhaleTagModel().apply {
                this.name = it.keyword
                result.add(this)
            }
        }
        return result
    }

    // Moves the keyword to the front of the history and publishes at most 8 entries
    fun addHistoryKeyword(string: String) {
        // Example: history [a, b, c] with b added becomes [b, a, c], and a new keyword d then
        // gives [d, b, a, c].
        if (historyKeywords.contains(string)) {
            val indexOf = historyKeywords.indexOf(string)
            historyKeywords.removeAt(indexOf)
        }
        historyKeywords.add(0, string)
        // With 10 keywords, only the first 8 are posted, while historyKeywords keeps all 10.
        val models = toTagModels(historyKeywords)
        val result = arrayListOf<WhaleTagModel>()
        if (models.size > 8) {
            result.addAll(models.subList(0, 8))
        } else {
            result.addAll(models)
        }

        tagListLiveData.postValue(result)
    }

    /**
     * Writes every entry in historyKeywords, including any beyond the 8 that were published.
     */
    fun saveHistory() {
        SearchHistory.Factory.create().saveHistory(historyKeywords)
    }

    /**
     * Cancel only logs and dismisses. Confirm clears memory, the posted list and storage, then
     * logs. Back does nothing.
     */
    fun confirmClearHistory() {
        val dialog = WhaleConfirmDialog.createDialog("确认要删除搜索历史吗？", null, false, "确认", "取消")
        dialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
            override fun onCancel() {
                UserTrackLogger.track("搜索页", "点击清空", mapOf(Pair("state", false)))
                dialog.dismiss()
            }

            override fun onConfirm() {
                dialog.dismiss()
                historyKeywords.clear()
                tagListLiveData.postValue(arrayListOf())
                SearchHistory.Factory.create().clearHistory()

                UserTrackLogger.track("搜索页", "点击清空", mapOf(Pair("state", true)))
            }

            override fun onBack() {
            }
        })
        // The current activity must be a FragmentActivity; otherwise this cast throws a
        // ClassCastException.
        DialogUtil.showDialog(
            dialog, JumperManager.getInstance().currentActivity as FragmentActivity,
            "clearSearchHistory", false
        )
    }

    /**
     * hotSearch is null when it comes from the fallback path after the combined load failed.
     */
    class SearchTagBundle(
        val hotSearch: ArrayList<WhaleTagModel>?,
        val history: ArrayList<WhaleTagModel>?
    )
}
