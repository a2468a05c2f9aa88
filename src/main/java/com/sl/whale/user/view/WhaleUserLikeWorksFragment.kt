/*
 * Shows a paged list of one user's works, reading the target user id from the host activity's
 * intent and handing loading to the aliased works view model. When a works cell is clicked, every
 * work from all loaded cells is cached under the target id before the video detail page opens for
 * the clicked work. The view model's total record count goes to the host WhaleNewUserActivity only
 * while this fragment is visible, re-checked on each count change and each visibility change.
 * EventBus2 registration lasts from content view creation to view destruction.
 */
package com.sl.whale.user.view

import android.arch.lifecycle.Observer
import android.arch.paging.PagedList
import android.view.View
import com.sl.whale.api.BaseResp
import com.sl.whale.product.ProductWorkCache
import com.sl.whale.product.WhaleProductActivity
import com.sl.whale.user.cell.model.WhaleUserWorksCellModel
import com.sl.whale.user.cell.viewholder.WhaleUserWorksCellViewHolder
import com.sl.whale.user.model.resp.WorkListResp
import com.sl.whale.user.viewmodel.UserWorksViewModel as WhaleUserLikeWorksViewModel
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.ktx.core.lazyViewModelProvider
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uibase.framework.param.IntentParam
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener

class WhaleUserLikeWorksFragment : XiamiPagedListFragment<String, BaseResp<WorkListResp>, Any>() {

    companion object {
        const val TAG = "~~~WhaleUserLikeWorksFragment"
    }

    private var mAdapter: PagedListAdapter? = null
    /**
     * Created lazily; the same instance backs paging via onCreateViewModel, the initial load and
     * the total count.
     */
    private val mUserWorksViewModel by lazyViewModelProvider<WhaleUserLikeWorksViewModel>()

    /**
     * Set only by setUserVisibleHint; updateTotal does nothing while it is false.
     */
    private var mIsUserViaible = false


    /**
     * Needs the fragment attached, since activity!! throws otherwise; returns an empty string when
     * the intent has no targetId.
     */
    fun getTargetId(): String {
        return IntentParam.fromIntent(activity!!.intent).getString("targetId", "")
    }


    public override fun initUiModel(): Int {
        return 0
    }

    public override fun onCreateViewModel(): PagedListViewModel<String, BaseResp<WorkListResp>, Any> {
        return mUserWorksViewModel
    }

    public override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        mAdapter = adapter
        adapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(holder: ILegoViewHolder) {
                // Only works cells get a click listener; other holder types are left untouched.
                if (holder is WhaleUserWorksCellViewHolder) {
                    holder.setCellItemClickListener(object : OnCellItemTrackListener {
                        override fun onItemImpress(viewImpress: View?, data: Any?, position: Int, sectionIndex: Int, itemIndex: Int) {
                        }

                        override fun onItemClick(data: Any?, position: Int, sectionIndex: Int, itemIndex: Int) {
                            if (data is UserWorkResp) {
                                //点击场景，缓存该用户主页下全部的作品
                                val list = ArrayList<UserWorkResp>()
                                // Null before the first page arrives, in which case an empty list
                                // is cached; entries that are not cell models, including nulls,
                                // fail the type check and are skipped.
                                val pagedList: PagedList<Any>? = adapter.currentList
                                if (pagedList != null) {
                                    for (o in pagedList) {
                                        if (o is WhaleUserWorksCellModel) {
                                            // Each cell contributes its whole row list in adapter
                                            // order, so cells holding 3 and 2 works yield 5 cached
                                            // entries.
                                            list.addAll(o.rowList as List<UserWorkResp>)
                                        }
                                    }
                                }
                                // Keyed by the same target id that is passed to the detail page
                                // below.
                                ProductWorkCache.saveWorks(getTargetId() + "", list)

                                // The target id travels under emptyKey and the clicked work's id
                                // under productIdKey.
                                Navigator.navigate("expectopatronum://videoDetailPage")
                                        .withParam(WhaleProductActivity.emptyKey, getTargetId())
                                        .withParam(WhaleProductActivity.productIdKey, data.id)
                                        .withParam(WhaleProductActivity.articleTypeKey, WhaleProductActivity.blankKey)
                                        .start()
                            }
                        }
                    })
                }
            }
        })
    }


    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        EventBus2.getInstance().register(this)

        mUserWorksViewModel.loadWorks(getTargetId())

        // Bound to the fragment's lifecycle, so updates stop once it is destroyed.
        mUserWorksViewModel.recordsTotal.observe(this, Observer<Int> { updateTotal() })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsUserViaible = isVisibleToUser

        // Covers a count that arrived while hidden, pushing it as soon as the fragment becomes
        // visible.
        updateTotal()
    }

    private fun updateTotal() {
        if (mIsUserViaible && activity != null) {
            val total_count = mUserWorksViewModel.recordsTotal.value
            if (total_count != null) {
                // Throws if the fragment is hosted by any other activity; a null count is skipped
                // above.
                val activity = activity as WhaleNewUserActivity
                activity.setTotalCount(total_count)
            }
        }
    }

    override fun onDestroyView() {
        // Balances the registration made in onContentViewCreated.
        EventBus2.getInstance().unregister(this)
        super.onDestroyView()
    }

}
