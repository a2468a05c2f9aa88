/*
 * Shows either the recommended or the hot song list, chosen by the boolean stored under
 * KEY_ISRECOMMEND. That flag also picks the tracking page name, the impression page label and the
 * mode of OrderSongPagingViewModel. The view model is created lazily, and refresh3 starts loading
 * once the content view exists. Each WhaleOrderSongViewHolder gets an impression listener that
 * logs the user and the song.
 */
package com.sl.whale.songchoose.view

import android.os.Bundle
import android.util.Pair
import android.view.View
import com.sl.whale.api.BaseResp
import com.sl.whale.songchoose.viewmodel.OrderSongPagingViewModel
import com.sl.whale.songchoose.model.resp.WhaleOrderSongResp
import com.sl.whale.songchoose.model.resp.WhaleSongResp
import com.sl.whale.songchoose.viewholder.WhaleOrderSongViewHolder
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.pages.NodeB
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel

class WhaleOrderRecommendAndHotFragment :
    WhaleOrderBaseFragment<Any, BaseResp<WhaleOrderSongResp>, Any>(), IWhalePageNameHolder {


    companion object {
        const val KEY_ISRECOMMEND: String = "isRecommend"//用于区分是推荐歌曲页面还是热门歌曲页面

        /**
         * True builds the recommended page and false the hot page. Storing the flag in arguments
         * keeps it when the fragment is recreated.
         */
        fun newInstance(isRecOrHot: Boolean): WhaleOrderRecommendAndHotFragment {
            val args = Bundle()
            args.putBoolean(KEY_ISRECOMMEND, isRecOrHot);
            val fragment = WhaleOrderRecommendAndHotFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun getPageName(): Pair<String, String> {
        // A missing flag reads as false, which gives the hot page.
        return if (getParams().getBoolean(KEY_ISRECOMMEND, false)) NodeB.WHALE_CHOOSE_SONG_RECOMMEND else NodeB.WHALE_CHOOSE_SONG_HOT;
    }

    /**
     * Lazy, so the arguments are read only on first use, after newInstance has set them.
     */
    private val mWhaleOrderRecommendViewModel by lazy {
        OrderSongPagingViewModel(getParams().getBoolean(KEY_ISRECOMMEND, false));
    }

    override fun onCreateViewModel(): PagedListViewModel<Any, BaseResp<WhaleOrderSongResp>, Any> {
        return mWhaleOrderRecommendViewModel
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        adapter.setOnLegoViewHolderListener { holder ->
            if (holder is WhaleOrderSongViewHolder) {
                // Logs one impression event for each callback; pageName repeats the
                // KEY_ISRECOMMEND choice.
                holder?.setOnOnImpressListener { data ->
                    val pageName =
                        if (getParams().getBoolean(KEY_ISRECOMMEND, false)) "选歌页_推荐页" else "选歌页_热门页"
                    val params = HashMap<String, Any>()
                    params["user_id"] = UserManager.instance.getUserId()
                    // song_id is added only when the bound data is a WhaleSongResp; otherwise the
                    // event carries just user_id.
                    if (data is WhaleSongResp) {
                        params["song_id"] = data.id.toString();
                    }
                    UserTrackLogger.logImpression(
                        pageName,
                        "点歌台歌曲曝光",
                        params
                    )


                }
            }
        }
    }

    override fun initLazyLoad(): Boolean {
        return true
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        // The first access here or in onCreateViewModel creates the view model, and this call then
        // loads the list.
        mWhaleOrderRecommendViewModel?.refresh3();
    }
}
