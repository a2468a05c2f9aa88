/*
 * Fetches the background movie list for a song and publishes it through bgMovies, a LiveData, for
 * the picker screen to observe. The caller stores the song id, the selected background id and the
 * cover URL first. loadBgMovies reads songId when it builds the request and reads the cover URL
 * and selected id only when the response arrives. When a cover URL is set, it overwrites the
 * second entry of the returned list before publishing it.
 */
package com.sl.whale.ktv.publish.pickbg

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.ktv.repo.ApiPublishService
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout

class BgMoviePickViewModel : BaseViewModel() {

    private val apiService = ApiClient.getInstance().create(ApiPublishService::class.java)

    private var songId: Long = 0

    private var selectedBgId: Int = 0

    private var coverUrl: String = ""


    fun setSongId(id: Long) {
        songId = id
    }

    fun getSelectedBgId(): Int {
        return selectedBgId
    }

    fun setSelectedBgId(id: Int) {
        selectedBgId = id
    }

    fun setCoverUrl2(url: String) {
        coverUrl = url
    }

    fun getCoverUrl(): String {
        return coverUrl
    }

    val bgMovies = MutableLiveData<List<BgMovieResp>>()

    fun loadBgMovies(stateView: StateLayout) {
        // songId is still 0 here if setSongId was never called.
        val observable = apiService.getBgList(songId)
        stateView.changeState(StateLayout.State.Loading)
        RxApi.execute(this, observable, object : WhaleRxSubscriber<BaseResp<BgListResp>>(stateView) {
            override fun success(resp: BaseResp<BgListResp>?) {
                super.success(resp)
                // The double !! throws if the response or its result is null, so the list is never
                // published in that case.
                val movies = resp!!.result!!.bgkMovies
                // The selected cover goes into the second entry of the list
                if (!TextUtils.isEmpty(getCoverUrl()) && movies.size > 1) {
                    // The size check needs at least two entries: with a one-entry list nothing is
                    // replaced.
                    movies[1].coverUrl = getCoverUrl()
                    movies[1].id = getSelectedBgId()
                }
                bgMovies.setValue(movies)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }
}
