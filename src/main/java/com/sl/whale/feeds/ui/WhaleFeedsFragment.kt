/*
 * Feed list screen built on WhaleVideoListFragment. It supplies the layout, swipe-refresh and
 * state view ids, plus a WorkFeedListViewModel as the paged-list model the base class expects. It
 * also listens for network changes, registering in onContentViewCreated and unregistering in
 * onDestroyView, so callbacks only arrive while the view exists. Each change leads to a fresh
 * network check: a toast when there is no connection, otherwise the one-time mobile data hint.
 */
package com.sl.whale.feeds.ui

import android.arch.lifecycle.ViewModelProviders
import android.view.View
import com.sl.wh2599ale.R
import com.sl.whale.api.BaseResp
import com.sl.whale.feeds.list.WorkFeedListViewModel
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.core.network.NetworkChangeListener
import com.selvanix.core.network.NetworkStateMonitor
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.ToastUtil
import java.util.ArrayList

class WhaleFeedsFragment : WhaleVideoListFragment(), NetworkChangeListener {
    override val refer = "recommend"

    /**
     * Set once the hint toast has shown and never cleared, so it lasts for this fragment instance.
     */
    private var mIShowed4GHint = false
    /**
     * Created on first access and scoped to this fragment through ViewModelProviders.of(this).
     */
    private val mWhaleFeedsViewModel: WorkFeedListViewModel by LazyUtils.createLazy {
        ViewModelProviders.of(this).get(WorkFeedListViewModel::class.java)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Posted to the main handler so the first check runs after the current setup step returns.
        // This covers the network present at creation, before any change callback fires.
        ProcessUtil.mainHandler.post(Runnable { show4gHint(NetworkStateMonitor.getInstance(). detectNetWorkType(ContextHolder.getAppContext())) })
        NetworkStateMonitor.getInstance().addListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkStateMonitor.getInstance().removeListener(this)
    }

    override fun onCreateViewModel(): PagedListViewModel<Any, BaseResp<ArrayList<UserWorkResp>>, Any> {
        // Generic arguments are not checked at runtime, so this cast only verifies that the object
        // is a PagedListViewModel.
        return mWhaleFeedsViewModel as PagedListViewModel<Any, BaseResp<ArrayList<UserWorkResp>>, Any>
    }


    override fun getLayoutId(): Int {
        return R.layout.whale_fragment_feeds
    }

    override fun getSwipeRefreshLayoutId(): Int {
        return R.id.feedsSwipeRefresh
    }

    override fun onEnableSwipeRefresh(): Boolean {
        return true
    }

    override fun getStateViewId(): Int {
        return R.id.layout_state
    }

    override fun stateChanged(type: NetworkStateMonitor.NetWorkType?) {
        // The type passed in is ignored and the network is detected again from the app context.
        val t = NetworkStateMonitor.getInstance().detectNetWorkType(ContextHolder.getAppContext())
        if (t == NetworkStateMonitor.NetWorkType.NONE) {
            ToastUtil.showToast(R.string.whale_network_break)
        } else {
            show4gHint(t)
        }
    }

    // Shows the mobile-data hint at most once per fragment
    private fun show4gHint(type: NetworkStateMonitor.NetWorkType) {
        // Wi-Fi and any other type never trigger the hint. Because the flag is never reset, going
        // from 4G to Wi-Fi and back to 4G shows it only the first time.
        if ((type == NetworkStateMonitor.NetWorkType._2G
                        || type == NetworkStateMonitor.NetWorkType._3G
                        || type == NetworkStateMonitor.NetWorkType._4G) && !mIShowed4GHint) {
            ToastUtil.showToast(R.string.whale_4g_hint)
            mIShowed4GHint = true
        }
    }
}
