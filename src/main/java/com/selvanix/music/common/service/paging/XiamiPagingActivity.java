/*
 * Fixes the layout and view ids for a PagingActivity. It inflates common_xiami_paging_layout and
 * reports refresh_recycler and layout_state as the recycler and state view ids, so both ids must
 * exist in that layout. The class stays abstract and leaves the other paging hooks to subclasses.
 */
package com.selvanix.music.common.service.paging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.uibase.mvp.IView;

public abstract class XiamiPagingActivity<Request, Response, PO, V extends IView>
        extends PagingActivity<Request, Response, PO, V> {
    @Override
    protected View onContentViewInit(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return inflaterView(layoutInflater, R.layout.common_xiami_paging_layout, container);
    }


    @Override public int getRecyclerViewId() {
        return R.id.refresh_recycler;
    }

    @Override
    public int getStateViewId() {
        return R.id.layout_state;
    }
}
