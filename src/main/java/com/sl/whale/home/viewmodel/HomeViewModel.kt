/*
 * Holds the home screen's LiveData for load state, a level title and an avatar value, and updates
 * them from user events on EventBus2. The view model registers itself when it is built and
 * unregisters in onCleared, so its main-thread handlers run only while it is alive. A UserEvent
 * rebuilds the title and count from UserManager, and a login event asks UserManager to refresh. A
 * logout event resets loadStatus to REQ_BASIC, the only state in which load posts Loading.
 */
package com.sl.whale.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.home.model.SpecialFieldItemModel
import com.sl.whale.home.reposity.ApiHomeRxService
import com.sl.whale.login.event.UserLoginEvent as LoginEvent
import com.sl.whale.login.event.UserLogoutEvent as LoginStateEvent
import com.sl.whale.user.event.UserEvent
import com.sl.whale.user.util.UserManager
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeViewModel : BaseViewModel() {

    val specialFields: MutableLiveData<ArrayList<SpecialFieldItemModel>> = MutableLiveData() // 首页模块组件

    val title: MutableLiveData<String> = MutableLiveData()

    val state: MutableLiveData<StateLayout.State> = MutableLiveData()

    val count: MutableLiveData<Int> = MutableLiveData()

    private var loaded: Boolean = false

    val isLoaded: Boolean
        get() = loaded

    companion object {
        internal const val REQ_BASIC = -2
    }

    /**
     * load compares against this value before it posts Loading.
     */
    private var loadStatus = REQ_BASIC

    fun load(stateLayout: StateLayout) {
        val mHomeRxService = ApiClient.getInstance().create(ApiHomeRxService::class.java)
        if (loadStatus == REQ_BASIC) {
            // postValue, unlike setValue, may be called from any thread, and observers receive the
            // value later on the main thread.
            state.postValue(StateLayout.State.Loading)
        }
    }

    fun getSummary(): String {
        return ""
    }


    init {
        EventBus2.getInstance().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserEvent) {
        refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        UserManager.getInstance().refresh()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateEvent) {
        // Returning to REQ_BASIC makes the next load call show Loading again.
        loadStatus = REQ_BASIC
    }

    fun refreshUserInfo() {
        val level = UserManager.getInstance().userLevelInfo.level
        val nickname = UserManager.getInstance().userLevelInfo.levelTitle
        // Example: level 3 with level title Seeker posts "Lv.3  Seeker", with two spaces between
        // the parts.
        title.postValue("Lv.$level" + "  " + "$nickname")
        count.postValue(UserManager.getInstance().getHomeAvatar())
    }

    override fun onCleared() {
        super.onCleared()
        EventBus2.getInstance().unregister(this)
    }


}
