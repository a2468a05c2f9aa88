/*
 * Shows the discover home feed as a paged list backed by DiscoverHomeViewModel. The view model is
 * created lazily and handed to the base fragment in onCreateViewModel. It is loaded with an empty
 * parameter map once the content view exists, and swipe-to-refresh calls its refresh. When the
 * adapter is created, it receives the fragment's lifecycle and a shared holder listener that adds
 * impression logging to topic and banner view holders. The page reports its tracking name through
 * getPageName.
 */
package com.sl.whale.discover.ui

import android.arch.lifecycle.ViewModelProviders
import android.util.Pair
import android.view.View
import com.sl.whale.discover.home.DiscoverHomeViewModel
import com.sl.whale.discover.repository.resp.BannerResp
import com.sl.whale.discover.repository.resp.RecommentTopicResp
import com.sl.whale.discover.viewholder.RecommentTopicViewHolder
import com.sl.whale.discover.viewholder.WhaleBannerViewHolder
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.PageNodes
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.ktx.core.lazyNonThreadSafety
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener

class WhaleDiscoverFragment : XiamiPagedListFragment<HashMap<String, Any>, DiscoverHomeViewModel.HomeContent, Any>() , IWhalePageNameHolder {

    /**
     * The same instance is returned to the base class and used by loadData and onRefresh, so all
     * paging goes through one model.
     */
    private val mDiscoverViewModel by lazyNonThreadSafety {
        ViewModelProviders.of(this).get(DiscoverHomeViewModel::class.java)
    }

    override fun onCreateViewModel(): PagedListViewModel<HashMap<String, Any>, DiscoverHomeViewModel.HomeContent, Any> {
        return mDiscoverViewModel
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        // Binds the adapter to this fragment's lifecycle and installs the impression listener for
        // holders it creates.
        adapter.setLifecycleOwner(lifecycle)
        adapter.setOnLegoViewHolderListener(DiscoverHolderListener)

    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        loadData()
    }


    fun loadData() {
        // Starts the load with an empty parameter map.
        val param = HashMap<String, Any>()
        mDiscoverViewModel.load(param)
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun initLazyLoad(): Boolean {
        return true
    }

    override fun onEnableSwipeRefresh(): Boolean {
        return true
    }

    override fun onRefresh() {
        mDiscoverViewModel.refresh()
    }

    // Reports an impression event for topic and banner items
    private object DiscoverHolderListener : OnLegoViewHolderListener{
        override fun onCreate(holder: ILegoViewHolder) {
            // The two type checks are independent; a holder that matches neither gets no
            // impression listener.
            if (holder is RecommentTopicViewHolder) {
                holder.setOnOnImpressListener(object : RecommentTopicViewHolder.OnImpressListener {
                    override fun onImpress(data: Any) {
                        if (data is RecommentTopicResp) {
                            val params = HashMap<String, Any>()
                            // Calling toString on a null id yields the text "null", so the event
                            // is still sent when the id is missing.
                            params["topic_id"] = data.id.toString()
                            params["user_id"] = UserManager.getInstance().getUserId()
                            // Both branches log the same event strings and differ only in the key,
                            // topic_id or banner_id.
                            UserTrackLogger.commitEvent("\u6d3b\u52a8\u9875", "\u6d3b\u52a8\u9875\u66dd\u5149", params)
                        }
                    }
                })
            }
            if(holder is WhaleBannerViewHolder){
                holder.setOnOnImpressListener(object : WhaleBannerViewHolder.OnImpressListener {
                    override fun onImpress(data: Any) {
                        if (data is BannerResp) {
                            val params = HashMap<String, Any>()
                            params["banner_id"] = data.id.toString()
                            params["user_id"] = UserManager.getInstance().getUserId()
                            UserTrackLogger.commitEvent("\u6d3b\u52a8\u9875", "\u6d3b\u52a8\u9875\u66dd\u5149", params)
                        }
                    }
                })
            }
        }

    }

    /**
     * Returns the shared activityPage entry from PageNodes as this page's tracking info.
     */
    override fun getPageName(): Pair<String, String> = PageNodes.PageTrackInfo.activityPage

}
