/*
 * Shows a target user's works as a three-column paged grid, loaded through a UserWorksPresenter
 * built from the intent's targetId. Tapping a work caches all loaded works under that id and opens
 * the detail page. Long-pressing lets only the owner delete a work, through two dialogs and then a
 * service call. The presenter's total-count LiveData is forwarded to the host activity while the
 * page is visible, and EventBus events patch or reload the loaded items in place.
 */
package com.sl.whale.user.view

import android.arch.lifecycle.Observer
import android.graphics.Rect
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.comment.event.CommentAction
import com.sl.whale.discover.viewholder.UserWorksItemViewHolder
import com.sl.whale.feeds.event.PositionEvent
import com.sl.whale.feeds.event.ThumbupEvent
import com.sl.whale.ktv.KtvEvent
import com.sl.whale.product.ProductWorkCache
import com.sl.whale.product.WhaleProductActivity
import com.sl.whale.user.model.works.UserWorksPresenter
import com.sl.whale.user.repository.ApiUserHomeInfoRxService
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.widget.CommonOnClickListener
import com.sl.whale.widget.CommonOnLongClickListener
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.business.mvp.IPageDataLoadingView
import com.selvanix.music.common.service.business.mvp.PagingPresenter
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.uiframework.XiamiRecyclerViewPagingFragment
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uibase.framework.param.IntentParam
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.LegoItem
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshRecyclerView
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IPageDataLoadingView so it can be passed to the presenter's bindView, which happens
 * in onContentViewCreated and is undone in onDestroyView.
 */
class WhaleUserWorksFragment : XiamiRecyclerViewPagingFragment(), IPageDataLoadingView<Any> {

    companion object {
        const val TAG = "~~~WhaleUserWorksFragment"
    }

    /**
     * This is the only place the lateinit mPresenter is assigned, so every later use depends on
     * this having run first.
     */
    override fun createPresenter(): PagingPresenter<Any, out IPageDataLoadingView<Any>> {
        mPresenter = UserWorksPresenter(getTargetId())
        LogTrack.infoWithTag(TAG, "createPresenter: targetId: ${getTargetId()}")
        return mPresenter
    }

    /**
     * Reads the intent again on every call and falls back to an empty string; activity!! throws if
     * the fragment is detached.
     */
    private fun getTargetId(): String {
        return IntentParam.fromIntent(activity!!.intent).getString("targetId", "")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.whale_fragment_userwork_layout
    }

    /**
     * Registers for events, binds the presenter and starts the first load, then wires touch
     * handling, item listeners and the LiveData observers.
     */
    override fun onContentViewCreated(mRootView: View?) {
        super.onContentViewCreated(mRootView)
        EventBus2.getInstance().register(this)
        mPresenter.bindView(this)
        mPresenter.loadFirstPage()
        val view = mRootView?.findViewById<PullToRefreshRecyclerView>(R.id.refresh_recycler)
        // The parent may take over the gesture only when the list is at its bottom, so scrolling
        // inside the list is not taken from it.
        view?.refreshableView?.setOnTouchListener(TouchInterceptListener(view))
        mAdapter.setLifecycle(lifecycle)
        mAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(it: ILegoViewHolder) {
                if (it is UserWorksItemViewHolder) {
                    it.mClickListener = object : CommonOnClickListener {
                        override fun onClick(view: View?, data: Any?) {
                            if (data is UserWorkResp) {
                                // Every adapter item is cast to LegoItem, so an item of another
                                // type would throw here.
                                val list: ArrayList<Any?> = arrayListOf()
                                mAdapter.items.forEach {
                                    list.add((it as LegoItem).payload)
                                }
                                // The whole loaded list is stored under the target id, and only
                                // the clicked work's id is passed as a navigation parameter.
                                ProductWorkCache.saveWorks(
                                    getTargetId(),
                                    list as ArrayList<UserWorkResp>
                                )
                                Navigator.from("expectopatronum://videoDetailPage")
                                    .withParam(
                                        WhaleProductActivity.emptyKey,
                                        getTargetId().toString()
                                    )
                                    .withParam(WhaleProductActivity.productIdKey, data.id)
                                    .withParam(
                                        WhaleProductActivity.articleTypeKey,
                                        WhaleProductActivity.userKey
                                    )
                                    .navigate()
                            }
                        }
                    }
                    it.mLongClickListener = object : CommonOnLongClickListener {
                        override fun onLongClick(view: View?, data: Any?) {
                            // Deletion is offered only on the logged-in user's own page; for
                            // anyone else the long press does nothing.
                            var userId = UserManager.instance.getUserId()
                            if (userId != getTargetId()) {
                                return
                            }
                            if (data is UserWorkResp) {
                                // Confirming this first dialog opens a second confirmation, and
                                // only that second one sends the request.
                                val dialog = WhaleUserWorkDeleteDialogFragment()
                                dialog.setOnDeleteUserWorkDialogListener(object :
                                    WhaleUserWorkDeleteDialogFragment.OnDeleteUserWorkDialogListener {
                                    override fun onConfirm() {
                                        showConfirmDeleteUserWork(data)
                                        dialog.dismiss()
                                    }

                                    override fun onCancel() {
                                        dialog.dismiss()
                                    }
                                })
                                // The current activity from JumperManager must be a
                                // FragmentActivity for this cast to succeed.
                                DialogUtil
                                    .showDialog(
                                        dialog,
                                        JumperManager.getInstance().currentActivity as FragmentActivity,
                                        "deleteUserWork",
                                        false
                                    )
                            }
                        }
                    }
                }
            }
        })

        // Every change to the total re-runs updateTotal, which forwards it only while the page is
        // visible.
        mPresenter.getTotalCount().observe(this, object : Observer<Int?> {
            private fun onTotalChanged(it: Int?) {
                updateTotal()
            }

            override fun onChanged(t: Int?) {
                onTotalChanged(t)
            }
        })
        mPresenter.getNoMoreData().observe(this, object : Observer<Boolean> {
            private fun onNoMoreDataChanged(t: Boolean?) {
                if (t!!) {
                    setRefreshMode(0)
                } else {
                    setRefreshMode(2)
                }
            }

            override fun onChanged(t: Boolean?) {
                onNoMoreDataChanged(t)
            }
        })
    }

    private var mIsUserViaible = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsUserViaible = isVisibleToUser
        updateTotal()
    }

    /**
     * The count is pushed only when the page is visible, attached and the value is non-null, and
     * the host must be a WhaleNewUserActivity for the cast.
     */
    private fun updateTotal() {
        if (mIsUserViaible && activity != null) {
            val lifecycleData = mPresenter.getTotalCount().value
            if (lifecycleData != null) {
                (activity as WhaleNewUserActivity).setTotalCount(lifecycleData)
            }
        }
    }

    /**
     * Its confirm button dismisses the dialog and then calls deleteUserWork; onBack is empty, so a
     * back press is not handled here.
     */
    private fun showConfirmDeleteUserWork(data: UserWorkResp) {
        val dialog =
            WhaleConfirmDialog.createDialog("确认删除作品吗？", null, false, "确认", "取消")
        dialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
            override fun onConfirm() {
                dialog.dismiss()
                deleteUserWork(data)
            }

            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onBack() {

            }
        })
        DialogUtil.showDialog(dialog, JumperManager.getInstance().currentActivity as FragmentActivity, "showConfirmDeleteUserWork", false)
    }

    /**
     * On success the count and the local list are updated in place, without reloading the page,
     * unless the last item was removed.
     */
    private fun deleteUserWork(data: UserWorkResp) {
        RxApi.execute(
            this,
            mService.deleteUserWork(data.id.toString()),
            object : WhaleRxSubscriber<BaseResp<Any>>() {
                override fun success(mData: BaseResp<Any>?) {
                    super.success(mData)
                    ToastUtil.showToast(getString(R.string.whale_delete_success))
                    val totalCount = mPresenter.getTotalCount()
                    // Lowers the shared total, for example from 5 to 4, which also fires the
                    // observer above to refresh the host's count.
                    totalCount.setValue(mPresenter.getTotalCount().value!! - 1)

                    val items = mAdapter.items
                    // Scans every item and keeps the index of the last payload equal to data.
                    var index: Int = -1
                    items.forEach {
                        val resp = (it as LegoItem).payload
                        index = if (resp == data) items.indexOf(it) else index
                    }
                    // With one item left, removing it also requests page one again instead of only
                    // notifying the adapter.
                    if (items.size == 1) {
                        items.removeAt(index) // 如果删除的是仅剩的作品，刷新为空页面
                        mAdapter.notifyDataSetChanged()
                        mPresenter.loadFirstPage()
                    } else {
                        items.removeAt(index)
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtil.showToast(getString(R.string.whale_delete_failed))
                }
            })
    }

    /**
     * This undoes the registration made in onContentViewCreated, so events that arrive between
     * onDestroyView and onDestroy still reach the handlers below.
     */
    override fun onDestroy() {
        EventBus2.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // The decoration is added whenever the layout manager is created. With 16 on every side,
        // neighbouring cells end up 32 apart and edge cells sit 16 from the border.
        recyclerView.addItemDecoration(SpaceItemDecoration(16))
        return GridLayoutManager(context, 3)
    }

    override fun createRecyclerViewAdapter(): LegoAdapter {
        return mAdapter
    }

    /**
     * The root layout is used only for layout parameters and the view is not attached; view!!
     * requires the fragment view to exist.
     */
    override fun getEmptyView(): View {
        return LayoutInflater.from(context)
            .inflate(
                R.layout.whale_empty_user_works,
                view!!.findViewById<RelativeLayout>(ViewIds.rootView),
                false
            )
    }

    private lateinit var mPresenter: UserWorksPresenter
    private var mAdapter = LegoAdapter()
    private var mService = ApiClient.getInstance().create(ApiUserHomeInfoRxService::class.java)

    override fun onDestroyView() {
        mPresenter.unbindView()
        super.onDestroyView()
    }

    override fun initUiModel(): Int {
        return 0
    }

    /**
     * Applies the same pixel inset to all four sides of every item.
     */
    inner class SpaceItemDecoration(mSpace: Int) : RecyclerView.ItemDecoration() {
        private var space: Int = mSpace

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (outRect != null && parent != null) {
                outRect.left = space
                outRect.right = space
                outRect.bottom = space
                outRect.top = space
            }
        }
    }

    /**
     * Runs only on the user's own page: the presenter is pointed at the id again, the list is
     * cleared and page one is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ktvEvent: KtvEvent) {
        if (getTargetId() == UserManager.instance.getUserId()) {
            mPresenter.setUserId(getTargetId())
            mAdapter.items.clear()
            mAdapter.notifyDataSetChanged()
            mPresenter.loadFirstPage()
        }
    }

    /**
     * Updates the matching work in place, comparing its id as a string: a thumb-up adds one and an
     * un-thumb subtracts one, so 10 becomes 11 or 9.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: ThumbupEvent) {
        val items = mAdapter.items
        items.forEach {
            val item = it as LegoItem
            if (item.payload is UserWorkResp) {
                val resp = item.payload as UserWorkResp
                if (resp.id.toString() == event.id) {
                    resp.isThumbup = event.isFav
                    resp.thumbupCount = resp.thumbupCount + if (event.isFav) 1 else -1
                }
            }
        }
        mAdapter.setItems(items)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: CommentAction) {
        val items = mAdapter.items
        items.forEach {
            val item = it as LegoItem
            if (item.payload is UserWorkResp) {
                val resp = item.payload as UserWorkResp
                if (resp.id.toString() == event.commentId) {
                    when (event.state) {
                        CommentAction.addAction -> resp.commentCount = resp.commentCount + 1
                        CommentAction.deleteAction -> resp.commentCount = resp.commentCount + -1
                        else -> {}
                    }
                }
            }
        }
        mAdapter.setItems(items)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: PositionEvent) {
        val items = mAdapter.items
        items.forEach {
            val item = it as LegoItem
            if (item.payload is UserWorkResp) {
                val resp = item.payload as UserWorkResp
                if (resp.id == event.id) {
                    resp.sharedCount = resp.sharedCount + 1
                }
            }
        }
        mAdapter.setItems(items)
    }
}
