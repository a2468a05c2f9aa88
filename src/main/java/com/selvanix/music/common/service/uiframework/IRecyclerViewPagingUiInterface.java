/*
 * RecyclerView variant of the paging screen hooks, supplying layout and view ids, a LegoAdapter, a
 * layout manager and the presenter.
 */
package com.selvanix.music.common.service.uiframework;

import android.support.v7.widget.RecyclerView;

import com.selvanix.music.common.service.business.mvp.PagingPresenter;
import com.selvanix.music.uikit.lego.LegoAdapter;

public interface IRecyclerViewPagingUiInterface {
    int getContentLayoutId();
    int getRecyclerViewId();
    int getStateViewId();
    LegoAdapter createRecyclerViewAdapter();
    RecyclerView.LayoutManager createLayoutManager();
    PagingPresenter createPresenter();
}
