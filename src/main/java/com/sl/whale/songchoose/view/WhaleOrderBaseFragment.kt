/*
 * Shared base for the song-ordering list pages. It supplies the layout, the recycler view id and
 * the state view id that the paged-list base class uses, and turns off the skin background. The
 * third type parameter is named Any, so inside this class it hides kotlin.Any.
 */
package com.sl.whale.songchoose.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.selvanix.music.common.service.paging.XiamiPagedListFragment

abstract class WhaleOrderBaseFragment<Request, Response, Any> :
    XiamiPagedListFragment<Request, Response, Any>() {

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun onContentViewInit(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflaterView(layoutInflater, R.layout.whale_order_base_layout, viewGroup)
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recycleView;
    }

    override fun getStateViewId(): Int {
        return R.id.stateLayout;
    }
}
