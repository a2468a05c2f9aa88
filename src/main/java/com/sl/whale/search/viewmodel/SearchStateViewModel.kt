/*
 * Publishes search screen state through LiveData: search posts a non-empty query and switches to
 * result mode, while requestAutoTip posts a keyword and switches back to autotip mode. Every
 * update uses postValue, so these methods can be called from any thread, and observers get the
 * values later on the main thread.
 */
package com.sl.whale.search.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.sl.whale.search.view.WhaleSearchState
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.util.logtrack.LogTrack

class SearchStateViewModel : BaseViewModel(){
    val queryLiveData = MutableLiveData<String>()
    val autoTipLiveData = MutableLiveData<String>()
    val tipCountLiveData = MutableLiveData<Int>()
    val emptyLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    private var currentQuery = ""
    var state : WhaleSearchState = WhaleSearchState.SHOW_AUTOTIP

    fun search(query: String) {
        // An empty query leaves state and currentQuery unchanged and only posts true to
        // loadingLiveData.
        if (TextUtils.isEmpty(query)) {
            loadingLiveData.postValue(true)
            return
        }
        LogTrack.infoWithTag("jdoe", query)
        currentQuery = query
        state = WhaleSearchState.SHOW_SEARCH_RESULT
        queryLiveData.postValue(query)
    }

    fun setLoading(isLoading: Boolean) {
        loadingLiveData.postValue(isLoading)
    }

    fun requestAutoTip(keyword: String) {
        autoTipLiveData.postValue(keyword)
        state = WhaleSearchState.SHOW_AUTOTIP
    }
}
