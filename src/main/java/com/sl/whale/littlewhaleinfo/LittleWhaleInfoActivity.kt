/*
 * Shows the little-whale info list. The activity inflates its layout, attaches a vertical list
 * backed by a LegoAdapter, and observes a ViewModel's items and state LiveData before asking it to
 * load. Each items value replaces the adapter contents, and each state value is copied onto a
 * StateLayout. Tapping the StateLayout retries the load unless there is no network. The ViewModel
 * is created lazily and scoped to this activity, so every method here uses the same instance.
 */
package com.sl.whale.littlewhaleinfo

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.home.viewmodel.LittleWhaleViewModel as LittleWhaleInfoViewModel
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.ToastUtil

class LittleWhaleInfoActivity : WhaleUiActivity() {
    private val adapter: LegoAdapter = LegoAdapter()
    private val detailViewModel by lazy { ViewModelProviders.of(this)[LittleWhaleInfoViewModel::class.java] }
    private var recyclerView: RecyclerView? = null
    private var stateLayout: StateLayout? = null

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_little_whale_info, container)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        setTitle("")
        recyclerView = view?.findViewById(R.id.whale_info_content)
        stateLayout = view?.findViewById(R.id.little_whale_state_layout)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@LittleWhaleInfoActivity.adapter
        }
        // Observers are registered before the first load so that every value it posts is seen,
        // because LiveData replays only the latest value to a late observer.
        observeViewModels()
        bindStateLayoutListener()
        detailViewModel.loadInfo()
    }

    private fun bindStateLayoutListener() {
        stateLayout?.setOnClickStateLayoutListener(object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(state: StateLayout.State) {
                // With no network, a retry tap shows a toast and skips loadInfo, so the state
                // layout stays as it was.
                if (NetworkUtil.isNoNetwork()) {
                    ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_nonetwork_tip))
                } else {
                    detailViewModel.loadInfo()
                }
            }
        })
    }

    private fun observeViewModels() {
        detailViewModel.run {
            items.observe(this@LittleWhaleInfoActivity, Observer { items ->
                if (items != null) {
                    adapter.setItems(items)
                }
            })
            state.observe(this@LittleWhaleInfoActivity, Observer { state ->
                if (state != null) {
                    // Only these four states are forwarded; any other value falls into the empty
                    // else branch and leaves the layout unchanged.
                    when (state) {
                        StateLayout.State.NoNetwork -> stateLayout?.changeState(StateLayout.State.NoNetwork)
                        StateLayout.State.Error -> stateLayout?.changeState(StateLayout.State.Error)
                        StateLayout.State.Loading -> stateLayout?.changeState(StateLayout.State.Loading)
                        StateLayout.State.INIT -> stateLayout?.changeState(StateLayout.State.INIT)
                        else -> {
                        }
                    }
                }
            })
        }
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initUiModel(): Int {
        return 6
    }

    override fun initStatusBarDark(): Boolean {
        return false
    }

    override fun needUpdateStatusBarWithinSkin(): Boolean {
        return false
    }
}
