/*
 * Shows a user's home page: it reads the user id from the fragment arguments, gets a view model
 * built for that id, and observes the model's works list and failure LiveData. Works fill a
 * LegoAdapter, and a StateLayout moves between Loading, INIT, Error and NoNetwork. A reload
 * through loadUserHome can come from a login or logout event, or from a tap on the error or
 * no-network state. The login event and the retry tap also clear the list first. On the signed-in
 * user's own page, the wallet and menu icons show; on another user's page, only the back icon
 * shows. Event-bus registration in onContentViewCreated is matched by unregistration in onDestroy.
 */
package com.sl.whale.user.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.login.event.LoginEventOne
import com.sl.whale.user.event.LogoutEvent
import com.sl.whale.user.viewmodel.UserHomeViewModel as UserInfoViewModel
import com.sl.whale.user.cell.viewholder.WhaleUserWorksCellViewHolder
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.node.NodeB
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.logtrack.LogTrack

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhaleUserFragment : WhaleUiFragment(), IWhalePageNameHolder {

    /**
     * Holds the rendered rows; showLoading empties its item list in place rather than replacing
     * it.
     */
    private val mAdapter: LegoAdapter = LegoAdapter()
    private lateinit var mUserInfoViewModel: UserInfoViewModel

    /**
     * Stays "0" until initUserId reads the arguments; it keys the view model and decides the
     * own-page layout.
     */
    private var userId = "0"

    private var mBack: ImageView? = null
    private var mUserHomeMore: ImageView? = null
    private var mPacket: ImageView? = null
    private var mMenuLayout: FrameLayout? = null
    /**
     * Tapping this row hides mMenuLayout and opens the feedback route.
     */
    private var mUserFeedbackLayout: LinearLayout? = null


    override fun isApplySkinBg(): Boolean
        = false


    override fun onContentViewInit(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflaterView(inflater, R.layout.whale_activity_user, container)
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun onActionViewCreated(showBackIcon: UiModelActionBarHelper?) {
        super.onActionViewCreated(showBackIcon)
        // The helper's action bar is made fully transparent and its back view removed; the page
        // relies on its own R.id.back icon instead.
        showBackIcon?.setAlpha(0F)
        mActionViewBack.view.visibility = View.GONE
    }

    override fun initActionBarTitle(): String {
        return ""
    }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_USER_CENTER
    }

    private fun initUserId() {
        // Throws if the fragment has no arguments bundle; a bundle without the key yields "0".
        userId = arguments!!.getString("userId", "0")
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        // Must run first: getViewModel and the own-page check below both read userId.
        initUserId()
        mBack = contentView?.findViewById(R.id.back)
        mUserHomeMore = contentView?.findViewById(R.id.user_home_more)
        mPacket = contentView?.findViewById(R.id.user_packet)
        mMenuLayout = contentView?.findViewById(R.id.user_menu_layout)
        mUserFeedbackLayout = contentView?.findViewById(R.id.user_menu_feedback_layout)
        mMenuLayout?.setOnClickListener {
            mMenuLayout?.visibility = View.GONE
        }
        mBack?.setOnClickListener(BackClickListener)
        mPacket?.setOnClickListener(WalletClickListener)
        mUserHomeMore?.setOnClickListener {
            mMenuLayout?.visibility = View.VISIBLE
        }
        mUserFeedbackLayout?.setOnClickListener {
            mMenuLayout?.visibility = View.GONE

            Navigator.from("expectopatronum://feedback")
                .toast()
        }
        // Registered here but unregistered only in onDestroy, so events can arrive while the view
        // is gone.
        EventBus2.getInstance().register(this)
        // The provider keeps one model per fragment, so the factory runs only on first creation
        // and later calls reuse that model's id.
        mUserInfoViewModel = getViewModel(userId)
        // Loading stays visible until one of the two observers below fires.
        showLoading()
        //加载数据
        mUserInfoViewModel.loadUserHome()

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.dataList)

        recyclerView.adapter = mAdapter

        // Null emissions are ignored; a list fills the adapter, restores the page background and
        // returns the StateLayout to INIT.
        mUserInfoViewModel.worksLiveData.observe(this, Observer { users ->
            users?.let {
                fillData(users)
                view!!.findViewById<RelativeLayout>(R.id.rootView).setBackgroundResource(R.drawable.whale_useractivity_bg)
                hideLoading()
            }

        })
        // Any emission counts as failure; its value is not read.
        mUserInfoViewModel.loadFailed.observe(this, Observer {
            showError()
        })

        // Runs for every created holder, but only works cells get a click handler, and their
        // impressions are ignored.
        mAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(viewHolder: ILegoViewHolder) {
                if (viewHolder is WhaleUserWorksCellViewHolder) {
                    viewHolder.setCellItemClickListener(object : OnCellItemTrackListener {
                        override fun onItemImpress(
                            view: View?,
                            data: Any?,
                            cellIndex: Int,
                            groupIndex: Int,
                            itemPositionInAdapter: Int
                        ) {
                        }

                        override fun onItemClick(
                            data: Any?,
                            cellIndex: Int,
                            groupIndex: Int,
                            itemPositionInAdapter: Int
                        ) {
                            // Opens the play page with the work's id and this page's userId; other
                            // data types do nothing.
                            if (data is UserWorkResp) {
                                Navigator.from("expectopatronum://production_play")
                                    .withInt("id", data.id)
                                    .withString("userId", userId)
                                    .prepare()
                                    .toast()
                            }
                        }
                    })
                }
            }
        })
        // Kotlin string equals compares content, so the own-page layout shows only when the ids
        // match exactly.
        if (userId.equals(UserManager.getInstance().userId)) {
            mBack?.visibility = View.GONE
            mPacket?.visibility = View.VISIBLE
            mUserHomeMore?.visibility = View.VISIBLE
        } else {
            mBack?.visibility = View.VISIBLE
            mPacket?.visibility = View.GONE
            mUserHomeMore?.visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<LinearLayout>(R.id.setting).setOnClickListener {
            mMenuLayout?.visibility = View.GONE
            Navigator.from("expectopatronum://setting")
                .prepare()
                .toast()
        }
        // Only Error and NoNetwork taps retry, mirroring the two states showError can set.
        view!!.findViewById<StateLayout>(R.id.stateLayout).setOnClickStateLayoutListener { state ->
            when (state) {
                StateLayout.State.Error, StateLayout.State.NoNetwork -> {
                    showLoading()
                    mUserInfoViewModel.loadUserHome()
                }
                else -> {
                }
            }
        }
    }

    override fun onDestroy() {
        EventBus2.getInstance().unregister(this)
        super.onDestroy()
    }

    private fun getViewModel(userId: String): UserInfoViewModel {
        return ViewModelProviders.of(this, UserInfoViewModelFactory(userId))
            .get(UserInfoViewModel::class.java)
    }

    private fun fillData(dataList: ArrayList<Any>) {
        mAdapter.setItems(dataList)
    }

    /**
     * Hides an open menu whenever the page stops being visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            mMenuLayout?.visibility = View.GONE
        }
    }


    private fun showError() {
        // The same failure is shown as Error or NoNetwork depending on the connectivity check made
        // now.
        if (NetworkUtil.isNetworkAvailable()) {
            view!!.findViewById<StateLayout>(R.id.stateLayout).changeState(
                StateLayout.State.Error
            )
        } else {
            view!!.findViewById<StateLayout>(R.id.stateLayout).changeState(
                StateLayout.State.NoNetwork
            )
        }
    }

    private fun showLoading() {
        // With rows already shown, say 5 after an earlier load, the rows and background are
        // cleared so the reload starts blank.
        if (mAdapter.items != null && !mAdapter.items.isEmpty()) {
            val rootView = view!!.findViewById<RelativeLayout>(R.id.rootView)
            rootView.setBackground(null)
            mAdapter.items.clear()
            mAdapter.notifyDataSetChanged()
        }
        view!!.findViewById<StateLayout>(R.id.stateLayout).changeState(
            StateLayout.State.Loading
        )
    }

    private fun hideLoading() {
        view!!.findViewById<StateLayout>(R.id.stateLayout).changeState(
            StateLayout.State.INIT
        )
    }

    /**
     * showLoading needs the view, so it is skipped when the view is gone; the load is still
     * requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginEvent: LoginEventOne) {
        if (view != null) showLoading()
        mUserInfoViewModel.loadUserHome()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(updateUserInfoEvent: LogoutEvent) {
        LogTrack.infoWithTag("jdoe", "执行了")
        mUserInfoViewModel.loadUserHome()
    }

    /**
     * Ignores modelClass and always builds UserInfoViewModel with the captured id; the cast holds
     * because getViewModel only requests that class.
     */
    class UserInfoViewModelFactory(private val userId: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserInfoViewModel(userId) as T
        }

    }

    /**
     * A singleton shared by all instances; it holds no fragment reference and calls finish() on
     * JumperManager's topTab.
     */
    object BackClickListener: View.OnClickListener {
        override fun onClick(view: View?) {
            JumperManager.getInstance().topTab.finish()
        }
    }

    object WalletClickListener: View.OnClickListener {
        override fun onClick(view: View?) {
            Navigator.from("expectopatronum://wallet")
                .prepare()
                .toast()
        }
    }
}
