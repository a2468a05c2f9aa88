package com.sl.whale.ktv.topic.select

import android.arch.lifecycle.l
import android.text.TextUtils
import com.sl.whale.ktv.topic.view.WhaleTopicSelectButtonState
import com.sl.whale.ktv.topic.view.WhaleTopicSelectState
import com.selvanix.music.ktx.core.BaseViewModel
import kotlin.Pair

/**
 * Shared by the topic-select fragments, which all take it from the activity scope.
 */
class WhaleTopicSelectViewModel : BaseViewModel() {

    val selectStateLiveData = l<Pair<WhaleTopicSelectState,String>>()

    val okEnabledLiveData = l<Boolean>()

    val buttonStateLiveData = l<WhaleTopicSelectButtonState>()

    val keywordLiveData = l<String>()

    fun onInputChanged(keyword: String){
        // TextUtils.isEmpty treats null and "" alike; any other text, including spaces only,
        // switches to association search.
        if(TextUtils.isEmpty(keyword)){
            okEnabledLiveData.a(false)
            buttonStateLiveData.a(WhaleTopicSelectButtonState.CANCEL)
            // The empty string here makes the observing fragment load recommendations without a
            // keyword.
            selectStateLiveData.a(Pair(WhaleTopicSelectState.RECOMMEND,""))
        }else{
            okEnabledLiveData.a(true)
            buttonStateLiveData.a(WhaleTopicSelectButtonState.OK)
            selectStateLiveData.a(Pair(WhaleTopicSelectState.ASSOCIATE,keyword))
        }
    }

}
