/*
 * Shows a paged list of a user's fans; the target user id comes from the fragment's params under
 * "target_userid". The paging base class gets its view model from onCreateViewModel and passes the
 * adapter back through onPagedListAdapterCreated. There, every FansViewHolder gets a follow-click
 * listener that logs a tracking event. Loading starts once the content view exists, by passing a
 * request map that holds the target id to loadFans.
 */
package com.sl.whale.user.view

import android.arch.lifecycle.ViewModelProviders
import android.view.View
import com.sl.whale.api.BaseResp
import com.sl.whale.user.listener.FollowViewHolderClickListener
import com.sl.whale.user.model.resp.UserFansResp
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.viewmodel.UserFansViewModel as WhaleFansListViewModel
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import java.util.HashMap

class WhaleFansListFragment : XiamiPagedListFragment<HashMap<String, Any>, BaseResp<java.util.ArrayList<UserFansResp>>, Any>() {
    /**
     * Fragment-scoped and created lazily; the base class and loadData use this same instance.
     */
    private val mFansViewModel by lazy {
        ViewModelProviders.of(this).get(WhaleFansListViewModel::class.java)
    }

    override fun onCreateViewModel(): PagedListViewModel<HashMap<String, Any>, BaseResp<java.util.ArrayList<UserFansResp>>, Any> {
        return mFansViewModel
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        // Gives the adapter this fragment's lifecycle.
        adapter.setLifecycleOwner(lifecycle)
        adapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(holder: ILegoViewHolder) {
                if (holder is FansViewHolder) {
                    holder.setFollowViewHolderClickListener(object : FollowViewHolderClickListener {
                        override fun onClick(userId: String?) {
                            // Clicks without a user id are ignored. The event records the current
                            // user, the profile owner whose fans are shown, and the user being
                            // followed.
                            if (userId != null) {
                                val map = HashMap<String, Any>()
                                map.put("user_id", UserManager.getInstance().userId)
                                // When the param is missing, an empty string is used.
                                map.put("target_user_id", params.getString("target_userid", ""))
                                map.put("follow_user_id", userId)
                                UserTrackLogger.track("粉丝列表页", "点击关注", map)
                            }
                        }
                    })
                }
            }
        })
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        loadData()
    }

    /**
     * Builds a new request map on every call, so calling it again requests the fans of the same
     * target again.
     */
    fun loadData() {
        val requestMap = HashMap<String, Any>()
        requestMap.put("target_userid", params.getString("target_userid", ""))
        mFansViewModel.loadFans(requestMap)
    }

    override fun initUiModel(): Int {
        return 0
    }

    companion object

}
