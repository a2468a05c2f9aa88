/*
 * Holds two observable values for the comment screen: a friend-chooser state paired with a string,
 * and a WhaleAtUserModel.
 */
package com.sl.whale.comment.viewholder

import android.arch.lifecycle.MutableLiveData
import com.sl.whale.comment.model.WhaleAtUserModel
import com.sl.whale.comment.ui.WhaleCommentChooseFriendState
import com.selvanix.music.ktx.core.BaseViewModel

class WhaleCommentViewModel : BaseViewModel() {
    val chooseFriendState = MutableLiveData<Pair<WhaleCommentChooseFriendState, String>>()
    val atUserModel = MutableLiveData<WhaleAtUserModel>()
}
