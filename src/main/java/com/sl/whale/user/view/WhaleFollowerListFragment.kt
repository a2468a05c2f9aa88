/*
 * Shows the paged list of users that a target user follows, with the data held in
 * UserFollowerViewModel. The paging base class receives the view model from onCreateViewModel, and
 * loadData fills it once the content view exists. Each FollowerViewHolder gets a click listener
 * that sends a tracking event naming the current user, the target user and the clicked user.
 */
package com.sl.whale.user.view

import android.view.View

import com.sl.whale.api.BaseResp
import com.sl.whale.user.listener.FollowViewHolderClickListener
import com.sl.whale.user.model.resp.UserFollowerResp
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.viewmodel.UserFollowerViewModel as WhaleFollowerListViewModel
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.ktx.core.lazyViewModelProvider
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener

class WhaleFollowerListFragment : XiamiPagedListFragment<HashMap<String,Any>, BaseResp<ArrayList<UserFollowerResp>>,Any>() {


    /**
     * Created lazily on first access, so onCreateViewModel and loadData both work on the same
     * instance.
     */
    private val mFollowerViewModel:WhaleFollowerListViewModel by lazyViewModelProvider<WhaleFollowerListViewModel>()

    companion object {}

    override fun onCreateViewModel(): PagedListViewModel<HashMap<String,Any>,BaseResp<ArrayList<UserFollowerResp>>,Any> {
        return mFollowerViewModel
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        adapter.setLifecycleOwner(lifecycle)
        adapter.setOnLegoViewHolderListener(object:OnLegoViewHolderListener{
            override fun onCreate(holder: ILegoViewHolder) {

                // Only FollowerViewHolder instances get the tracking listener. Attaching it in
                // onCreate sets it once per holder, not on every bind.
                if(holder is FollowerViewHolder){

                    holder.setFollowViewHolderClickListener(object : FollowViewHolderClickListener{
                        override fun onClick(userId: String?) {
                            // A null user id sends no event.
                            userId?.let {
                                val properties = HashMap<String, Any>()
                                properties["user_id"] = UserManager.getInstance().userId
                                // Taken from the fragment params that the hosting activity fills
                                // in, or "" when the key is missing.
                                properties["target_user_id"] = params.getString("target_userid", "")
                                properties["follow_user_id"] = it
                                val data: String = "点击关注"
                                UserTrackLogger.trackClick(
                                    "关注列表页",
                                    data,
                                    properties
                                )
                            }

                        }
                    })

                }

            }
        })

    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        // A load starts every time the content view is created, so a recreated view fetches again.
        loadData()
    }

    fun loadData(){
        val properties: HashMap<String, Any> = HashMap()
        val targetId: String = params.getString("target_userid", "")
        // The same "target_userid" key is used for the params read and the properties given to
        // loadFollowers.
        properties["target_userid"] = targetId
        mFollowerViewModel.loadFollowers(properties)
    }

    override fun initUiModel(): Int {
        return 0
    }

}
