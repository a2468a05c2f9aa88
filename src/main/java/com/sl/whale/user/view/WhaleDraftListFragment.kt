/*
 * Shows a list of draft projects in a RecyclerView: tapping a draft opens it in the editor, and a
 * long press deletes it after two confirmation dialogs. Drafts are requested once in onCreate.
 * initObserver runs once the content view exists and connects the view model's list, state and
 * count LiveData to the adapter, the StateLayout and the hosting activity's total. A successful
 * delete reloads the drafts, and the new list comes back through the same observers. The count
 * reaches the activity only while this tab is visible, which mIsUserViaible tracks from
 * setUserVisibleHint.
 */
package com.sl.whale.user.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.whale.WhaleResources.ViewIds
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.songchoose.util.WhaleDraftHelper
import com.sl.whale.user.cell.viewholder.DraftCellViewHolder
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.viewmodel.DraftListViewModel as WhaleDraftListViewModel
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.pages.NodeB
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener
import com.selvanix.music.eventcenter.EventManager
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshBase
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshRecyclerView
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ToastUtil
import io.reactivex.functions.Consumer
import java.io.Serializable

class WhaleDraftListFragment : WhaleUiFragment(), IWhalePageNameHolder {


    /**
     * Returns the NodeB.WHALE_CHOOSE_SONG_CHOOSED constant as this page's tracking name for
     * IWhalePageNameHolder.
     */
    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_CHOOSE_SONG_CHOOSED
    }


    /**
     * Only setUserVisibleHint sets this flag, and updateTotal does nothing while it is false.
     */
    private var mIsUserViaible = false
    /**
     * Lives as long as the fragment; initView attaches it to the list, and initObserver replaces
     * all of its items whenever a new draft list arrives.
     */
    private var mAdapter: LegoAdapter = LegoAdapter()
    /**
     * The view model is scoped to this fragment and created on first access, which is the
     * loadDrafts call in onCreate.
     */
    private val mDraftListViewModel by lazy {
        ViewModelProviders.of(this).get(WhaleDraftListViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists; the result waits in LiveData, and initObserver
        // receives the latest value when it subscribes later.
        mDraftListViewModel.loadDrafts()
    }

    override fun initView() {
        super.initView()
        // view!! requires the content view to exist when initView runs.
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.recycleView).refreshableView.adapter = mAdapter

        //初始化RecycleView
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.recycleView).refreshableView.layoutManager = LinearLayoutManager(context)
        // Marks the list as having no further pages, and the next lines turn on auto-load and set
        // the pull mode to DISABLED.
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.recycleView).setHasMore(false)
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.recycleView).setAutoLoadEnable(true)
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.recycleView).mode = PullToRefreshBase.Mode.DISABLED
        // Click handlers are attached once, when each DraftCellViewHolder is created, and not
        // every time a holder is bound.
        mAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(holder: ILegoViewHolder) {
                if (holder is DraftCellViewHolder) {
                    holder.setCellItemClickListener(object : OnCellItemTrackListener {
                        override fun onItemImpress(view: View?, `object`: Any?, position: Int, column: Int, row: Int) {

                        }

                        override fun onItemClick(`object`: Any?, position: Int, column: Int, row: Int) {
                            // Only KtvProject items respond. A broken draft shows a toast instead
                            // of opening the editor.
                            if (`object` is KtvProject) {
                                UserTrackLogger.track("个人中心页","点击草稿",null)
                                if (`object`.isBroken()) {
                                    ToastUtil.showToast("草稿已经损坏")
                                } else {
                                    // Passes the project to the edit route as a Serializable extra
                                    // under "data".
                                    Navigator.open("expectopatronum://edit").put("data", `object` as Serializable).start()
                                }

                            }
                        }
                    })
                    // Expects the cell view's tag to hold its KtvProject. Returning true consumes
                    // the long press, so no click follows it.
                    holder.setOnLongClickListener {
                        UserTrackLogger.track("个人中心页","长按删除草稿",null)
                        val ktvProject = it.tag as KtvProject
                        val dialog = WhaleUserWorkDeleteDialogFragment()
                        dialog.setOnDeleteUserWorkDialogListener(object : WhaleUserWorkDeleteDialogFragment.OnDeleteUserWorkDialogListener {
                            override fun onConfirm() {
                                dialog.dismiss()
                                // The first dialog only leads to the second confirmation; deletion
                                // happens only after both dialogs are confirmed.
                                showConfirmFinishRecord(ktvProject)
                            }

                            override fun onCancel() {
                                dialog.dismiss()
                            }

                        })
                        // Both dialogs are shown on JumperManager's current activity, not on this
                        // fragment's own activity.
                        DialogUtil.showDialog(dialog, JumperManager.getInstance().currentActivity as FragmentActivity, "deleteUserWork", false)
                        true
                    }
                }
            }
        })

    }

    private fun showConfirmFinishRecord(ktvProject: KtvProject) {
        val confirmDialog = WhaleConfirmDialog.createDialog("确认删除草稿吗？", null, false, "确认", "取消")
        confirmDialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
            override fun onConfirm() {
                confirmDialog.dismiss()
                // The draft record is built from the project before clearResource runs on that
                // project.
                val whaleDraft = WhaleDraftHelper.instance.toDraft(ktvProject)
                ktvProject.clearResource()
                WhaleDraftHelper.instance.deleteAsync(whaleDraft)
                        .compose(RxSchedulers.ioThenMain())
                        .subscribe(Consumer { onDeleteResult(it) }, Consumer<Throwable> { ToastUtil.showToast("删除失败") })
            }

            override fun onBack() {
            }

            override fun onCancel() {
                confirmDialog.dismiss()
            }

        })
        DialogUtil.showDialog(confirmDialog, JumperManager.getInstance().currentActivity as FragmentActivity, "showConfirmFinishRecord", false)

    }

    /**
     * A count above zero counts as success: for example, 1 reloads the list, while 0 shows the
     * failure toast. The value is expected to be non-null.
     */
    private fun onDeleteResult(it: Int?) {
        if (it!! > 0) {
            mDraftListViewModel.loadDrafts()
        } else {
            ToastUtil.showToast("删除失败")
        }
    }

    override fun initListener() {
        super.initListener()

        // Only a pull-up reloads the drafts; pull-down does nothing.
        view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.recycleView).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {

            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                mDraftListViewModel.loadDrafts()
            }
        })
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Registered here and unregistered in onDestroy.
        EventManager.getInstance().register(this)
        initObserver()
    }

    private fun initObserver() {
        // Each emitted list ends the refresh indicator and then replaces every adapter item.
        mDraftListViewModel.getDraftList().observe(this, Observer {
            view!!.findViewById<PullToRefreshRecyclerView>(ViewIds.recycleView).onRefreshComplete()
            mAdapter?.replaceItems(it)
        })


        mDraftListViewModel.getStateLiveData().observe(this, Observer {
            // Passes each state value straight to the StateLayout.
            view!!.findViewById<StateLayout>(ViewIds.stateLayout).changeState(it)
        })

        // Only triggers updateTotal, which reads the current count value itself.
        mDraftListViewModel.getDraftCount().observe(this, Observer {
            updateTotal()
        })

    }

    /**
     * Becoming visible pushes the current count to the activity right away.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.mIsUserViaible = isVisibleToUser
        updateTotal()
    }

    // Shows the draft count in the hosting activity while this tab is visible
    private fun updateTotal() {
        // The host activity is cast to WhaleNewUserActivity, and nothing is sent until a count has
        // been emitted.
        if (mIsUserViaible && activity !=null) {
            val total = mDraftListViewModel.getDraftCount().value
            if (total!=null) {
                (activity as WhaleNewUserActivity).setTotalCount(total)
            }
        }
    }

    override fun onDestroy() {
        EventManager.getInstance().unregister(this)
        super.onDestroy()
    }
    override fun initLazyLoad(): Boolean {
        return true
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates whale_draft_list_layout as the content view.
        return inflaterView(inflater, com.sl.wh2599ale.R.layout.whale_draft_list_layout, container)
    }

    override fun initUiModel(): Int {
        return 0
    }
    /**
     * Returns the latest emitted draft count, so a count must already have been loaded before this
     * is called.
     */
    fun getTotalCount():Int{
        return  mDraftListViewModel.getDraftCount().value!!
    }

}
