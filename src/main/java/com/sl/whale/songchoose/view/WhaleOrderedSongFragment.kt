/*
 * Shows the user's ordered songs in a pull-to-refresh list that can only load more when pulled
 * from the end. Data flows from OrderedSongViewModel's LiveData (songList, state, hasMore) into
 * the adapter, the state layout and the list's has-more flag. Loading starts in
 * onContentViewCreated once the observers are attached, and each pull-up or auto-load calls
 * loadSongs again and appends the page it returns. A SongChooseEvent from EventBus2 empties the
 * adapter and resets the view model, and long-pressing a song row asks the view model to show a
 * delete dialog.
 */
package com.sl.whale.songchoose.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.songchoose.event.SongChooseEvent
import com.sl.whale.songchoose.viewmodel.OrderedSongViewModel
import com.sl.whale.songchoose.model.resp.WhaleSongResp
import com.sl.whale.songchoose.viewholder.WhaleOrderSongViewHolder
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.pages.PageNodes
import com.sl.whale.widget.CommonOnLongClickListener
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshBase
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshRecyclerView
import com.selvanix.music.uikit.statelayout.StateLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhaleOrderedSongFragment : WhaleUiFragment(), IWhalePageNameHolder {

    override fun getPageName(): Pair<String, String> = PageNodes.songPickOrderedPage

    /**
     * This one adapter is used throughout: updateSongs appends to it, the event handler replaces
     * its items with an empty list, and the long-press handler passes it to the view model.
     */
    private var mAdapter: LegoAdapter = LegoAdapter()
    /**
     * Created on first access and scoped to this fragment, so loadSongs, reset and the observers
     * all use the same instance.
     */
    private val mOrderedSongViewModel: OrderedSongViewModel by LazyUtils.lazyValue {
        ViewModelProviders.of(this).get(OrderedSongViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        // Each step finds the list again through view!!, so initView must run only after the
        // content view exists.
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.id.recycleView).refreshableView.adapter = mAdapter
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.id.recycleView).refreshableView.layoutManager =
            LinearLayoutManager(context)
        // Starts as true so auto-load can fire before the first hasMore value arrives;
        // updateHasMore then overrides it.
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.id.recycleView).setHasMore(true)
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.id.recycleView).setAutoLoadEnable(true)
        // Only pull-from-end is enabled, which is why onPullDownToRefresh below is left empty.
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.id.recycleView).mode = PullToRefreshBase.Mode.PULL_FROM_END
        // The listener runs when a holder is created, so each WhaleOrderSongViewHolder gets its
        // long-click callback before any bindData; other holder types, such as the empty-state
        // one, are skipped.
        mAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(holder: ILegoViewHolder) {
                if (holder is WhaleOrderSongViewHolder) {
                    holder.setCommonOnLongClickListener(object : CommonOnLongClickListener {
                        override fun onLongClick(view: View?, bean: Any?) {
                            // Long presses on beans of any other type are ignored.
                            if (bean is WhaleSongResp) {
                                mOrderedSongViewModel.showDeleteUserWorkDialog(bean, mAdapter)
                            }
                        }
                    })
                }
            }
        })

    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.id.recycleView).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // Requests the next page; the result comes back through songList and is appended
                // by updateSongs.
                mOrderedSongViewModel.loadSongs()
            }

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
            }

        })
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        // Paired with the unregister call in onDestroy.
        EventBus2.getInstance().register(this)
        // Observers are set up before the first loadSongs call.
        initObserver()
        mOrderedSongViewModel.loadSongs()
    }

    private fun initObserver() {
        mOrderedSongViewModel.songList.observe(this,
            Observer<ArrayList<Any>> { t -> updateSongs(t) })
        mOrderedSongViewModel.state.observe(this,
            Observer<StateLayout.State> { t -> updateState(t) })
        mOrderedSongViewModel.hasMore.observe(this,
            Observer<Boolean> { t -> updateHasMore(t) })
    }

    private fun updateSongs(songs: ArrayList<Any>?) {
        // Ends the loading indicator whenever a list arrives.
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.id.recycleView).onRefreshComplete()
        // Appends rather than replaces, so two emissions of 20 items each leave 40 rows.
        mAdapter.appendItems(songs)
    }

    private fun updateState(state: StateLayout.State?) {
        view!!.findViewById<StateLayout>(ViewIds.id.stateLayout).changeState(state)
    }

    private fun updateHasMore(hasMore: Boolean?) {
        // A null value is treated as no more pages.
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.id.recycleView).setHasMore(hasMore ?: false)
    }

    /**
     * 清空列表并重置数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThread(event: SongChooseEvent) {
        // Emptying the adapter before the reset means the next appended songList starts from an
        // empty list.
        mAdapter.setItems(arrayListOf<Any>())
        mOrderedSongViewModel.reset()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onContentViewCreated.
        EventBus2.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_ordered_song_layout, container)
    }

    override fun initUiModel() = 0

    override fun initLazyLoad() = true
}
