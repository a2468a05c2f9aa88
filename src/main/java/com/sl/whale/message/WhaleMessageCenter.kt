package com.sl.whale.message

import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import com.sl.whale.agoo.WhaleNotify
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.login.event.UserLoginEvent
import com.sl.whale.login.event.UserLogoutEvent
import com.sl.whale.message.event.MessageEvent
import com.sl.whale.message.model.resp.GetUnReadMsgCountResp
import com.sl.whale.message.repository.ApiMessageService
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.business.rxapi.RxSubscriber
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.util.ContextHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the signed-in user's unread message count for the whole app (made at start by the
 * InitMessage task): counted again when a push notification arrives (WhaleNotify's update
 * broadcast), when a message tab is refreshed (its messages are then read), when a user signs in
 * or out, and on [refresh].
 */
class WhaleMessageCenter private constructor() {

    /** Unread messages of all types; 0 when signed out. */
    val unreadCount = MutableLiveData<Long>()

    private val service: ApiMessageService by lazy { ApiClient.getInstance().create(ApiMessageService::class.java) }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refresh()
        }
    }

    init {
        val filter = IntentFilter(WhaleNotify.updateAction)
        // The update broadcast comes from the app itself.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextHolder.getAppContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextHolder.getAppContext().registerReceiver(receiver, filter)
        }
        EventBus2.getInstance().register(this)
    }

    fun refresh() {
        if (TextUtils.isEmpty(UserManager.instance.getUserId())) {
            unreadCount.postValue(0L)
            return
        }
        RxApi.execute(service.getUnReadMsgCount("0"), object : RxSubscriber<BaseResp<List<GetUnReadMsgCountResp>>>() {
            override fun success(data: BaseResp<List<GetUnReadMsgCountResp>>?) {
                if (data?.status == "0") {
                    unreadCount.value = data.result?.sumOf { it.count.toLong() } ?: 0L
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: MessageEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: UserLoginEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: UserLogoutEvent) {
        refresh()
    }

    companion object {
        private val instance: WhaleMessageCenter by lazy { WhaleMessageCenter() }

        fun getInstanceLazy(): WhaleMessageCenter = instance
    }
}
