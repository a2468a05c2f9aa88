package com.sl.whale.message.viewmodel

import android.arch.lifecycle.LiveData
import com.sl.whale.message.WhaleMessageCenter
import com.selvanix.music.ktx.core.BaseViewModel

/**
 * The home screen's view of the unread message count (the red dot), kept by [WhaleMessageCenter].
 */
class WhaleMessageViewModel : BaseViewModel() {

    fun getUnreadCount(): LiveData<Long> = WhaleMessageCenter.getInstanceLazy().unreadCount

    fun refresh() {
        WhaleMessageCenter.getInstanceLazy().refresh()
    }
}
