/*
 * Hooks that a list-based paging screen supplies: layout and view ids, the item adapter, the
 * presenter, and a header view that may be null.
 */
package com.selvanix.music.common.service.uiframework;

import android.view.View;

import com.selvanix.music.common.service.business.mvp.PagingPresenter;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;

public interface IPagingUIInterface {
    int getContentLayoutId();
    int getListViewId();
    int getStateViewId();
    BaseHolderViewAdapter createHolderViewAdapter();
    PagingPresenter createPresenter();
    View createHeadView();
}
