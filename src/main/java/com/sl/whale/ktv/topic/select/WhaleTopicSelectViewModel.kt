/*
 * Holds the selection screen's shared UI state as LiveData that fragments observe. onInputChanged
 * derives three values from one text. Empty text disables OK, shows CANCEL and switches to
 * recommendations; any other text enables OK and switches to keyword matches.
 */
package com.sl.whale.ktv.topic.select

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.sl.whale.ktv.topic.view.WhaleTopicSelectButtonState
import com.sl.whale.ktv.topic.view.WhaleTopicSelectState
import com.selvanix.music.ktx.core.BaseViewModel
import kotlin.Pair

class WhaleTopicSelectViewModel : BaseViewModel() {

    /**
     * First is the list mode, second the keyword, which is empty in recommend mode.
     */
    val selectStateLiveData = MutableLiveData<Pair<WhaleTopicSelectState,String>>()

    val okEnabledLiveData = MutableLiveData<Boolean>()

    val buttonStateLiveData = MutableLiveData<WhaleTopicSelectButtonState>()

    val keywordLiveData = MutableLiveData<String>()

    fun onInputChanged(keyword: String){
        if(TextUtils.isEmpty(keyword)){
            okEnabledLiveData.postValue(false)
            buttonStateLiveData.postValue(WhaleTopicSelectButtonState.CANCEL)
            selectStateLiveData.postValue(Pair(WhaleTopicSelectState.RECOMMEND,""))
        }else{
            okEnabledLiveData.postValue(true)
            buttonStateLiveData.postValue(WhaleTopicSelectButtonState.OK)
            selectStateLiveData.postValue(Pair(WhaleTopicSelectState.ASSOCIATE,keyword))
        }
    }

}
