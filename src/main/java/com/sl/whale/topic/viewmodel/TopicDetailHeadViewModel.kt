/*
 * Builds the topic service and hands the getTopicInfo observable, with this model, to
 * RxApi.execute. It publishes the response's result in a LiveData that the screen observes through
 * getTopicInfoLiveData.
 */
package com.sl.whale.topic.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.topic.repository.ApiTopicDetailRxService
import com.sl.whale.topic.repository.resp.TopicInfoResp
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel

/**
 * Loads the header of one topic (title, creator, work count, description) for TopicDetailHeadFragment.
 */
class TopicDetailHeadViewModel : BaseViewModel() {

    private val topicInfo = MutableLiveData<TopicInfoResp>()

    fun getTopicInfoLiveData(): LiveData<TopicInfoResp> = topicInfo

    fun loadTopicInfo(topicId: String) {
        val api = ApiClient.getInstance().create(ApiTopicDetailRxService::class.java)
        RxApi.execute(this, api.getTopicInfo(topicId), object : WhaleRxSubscriber<BaseResp<TopicInfoResp?>>() {
            override fun showInitState(resp: BaseResp<TopicInfoResp?>?) {
                super.showInitState(resp)
                // A missing response or result is published as null, so observers must accept
                // null; each call makes a new request.
                topicInfo.value = resp?.result
            }
        })
    }
}
