/*
 * Paging activity built on XiamiPagingUIHelper. onContentViewInit creates the helper, passing this
 * activity, and inflates the content layout. onContentViewCreated then hands the inflated view to
 * the helper after the base class has run. By default it uses common_paging_layout with
 * refresh_list and layout_state and no header view; subclasses can override these and must supply
 * the adapter and presenter.
 */
package com.selvanix.music.common.service.uiframework;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selvanix.music.common.service.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class XiamiPagingActivity<MODEL> extends BasePagingActivity<MODEL> implements IPagingUIInterface {

    /**
     * Source-only int constants for setRefreshMode; their values 0 to 3 match the ones
     * BasePagingHelper converts to pull-to-refresh modes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PagingMode.DISABLE, PagingMode.PULL_FROM_START, PagingMode.PULL_FROM_END, PagingMode.BOTH})
    public @interface PagingMode {
        int DISABLE = 0;
        int PULL_FROM_START = 1;
        int PULL_FROM_END = 2;
        int BOTH = 3;
    }

    @Override
    protected View onContentViewInit(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper is created here, before the content view exists, so onContentViewCreated and
        // every forwarded callback after this point can use it.
        mIPagingHelper = new XiamiPagingUIHelper(this);
        mIPagingHelper.onContentViewInit(layoutInflater, container, savedInstanceState);
        return inflaterView(layoutInflater, getContentLayoutId(), container);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        mIPagingHelper.onContentViewCreated(contentView);
    }

    protected void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mIPagingHelper.setOnItemClickListener(onItemClickListener);
    }

    protected void setOnLongItemClickListener(AdapterView.OnItemLongClickListener longItemLongClickListener) {
        mIPagingHelper.setOnLongItemClickListener(longItemLongClickListener);
    }

    @Override
    public View createHeadView() {
        return null;
    }

    @Override public int getContentLayoutId() {
        return R.layout.common_paging_layout;
    }
    @Override public int getListViewId() {
        return R.id.refresh_list;
    }
    @Override
    public int getStateViewId() {
        return R.id.layout_state;
    }

}
