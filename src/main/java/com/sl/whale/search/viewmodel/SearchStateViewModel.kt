package com.sl.whale.search.viewmodel

import android.arch.lifecycle.l
import android.text.TextUtils
import com.sl.whale.search.view.WhaleSearchState
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.util.logtrack.LogTrack

class SearchStateViewModel : BaseViewModel(){
    val queryLiveData = l<String>()
    val autoTipLiveData = l<String>()
    val tipCountLiveData = l<Int>()
    val emptyLiveData = l<Boolean>()
    val loadingLiveData = l<Boolean>()

    private var currentQuery = ""
    var state : WhaleSearchState = WhaleSearchState.SHOW_AUTOTIP

    fun search(query: String) {
        // An empty query never changes state or the current query; it only signals loading.
        if (TextUtils.isEmpty(query)) {
            loadingLiveData.b(true)
            return
        }
        LogTrack.infoWithTag("jdoe", query)
        currentQuery = query
        state = WhaleSearchState.SHOW_SEARCH_RESULT
        // State is set before posting the query so observers already see SHOW_SEARCH_RESULT.
        queryLiveData.b(query)
    }

    fun setLoading(isLoading: Boolean) {
        loadingLiveData.b(isLoading)
    }

    fun requestAutoTip(keyword: String) {
        // Posted rather than set directly, so this may be called off the main thread.
        autoTipLiveData.a(keyword)
        state = WhaleSearchState.SHOW_AUTOTIP
    }
}
