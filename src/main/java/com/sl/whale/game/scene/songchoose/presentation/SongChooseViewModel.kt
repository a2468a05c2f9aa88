/*
 * Loads the song list for a label and publishes it through resultLiveData, while moving a
 * StateLayout through its states. loadSongs builds the request and switches the layout to Loading
 * first. It then runs the request through RxApi, tied to this view model, and hands the layout to
 * the subscriber.
 */
package com.sl.whale.game.scene.songchoose.presentation

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.game.scene.songchoose.repo.ApiSongChooseService
import com.sl.whale.game.scene.songchoose.repo.resp.SongChooseResp
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout

class SongChooseViewModel : BaseViewModel() {
    private val _resultLiveData = MutableLiveData<SongChooseResp>()
    val resultLiveData: LiveData<SongChooseResp>
        get() = _resultLiveData

    //目前分页未用到
    private val pageLiveData = MutableLiveData<Int>()


    fun loadSongs(labelId: String, mStateView: StateLayout) {
        val request = ApiClient.getInstance().create(ApiSongChooseService::class.java).getGuideModeGameSongs(labelId)
        mStateView.changeState(StateLayout.State.Loading)

        RxApi.execute(this, request, object : WhaleRxSubscriber<BaseResp<SongChooseResp>>(mStateView) {
            override fun success(resp: BaseResp<SongChooseResp>?) {
                super.success(resp)
                // A null response or a null result is posted as null, so observers must handle a
                // null value.
                _resultLiveData.setValue(resp?.result)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }
}
