/*
 * Base activity for paged lists: subclasses supply the presenter and the view ids, while a
 * PagingUIHelper built with this activity does the wiring once the content view exists. Defaults
 * give a vertical linear layout and an adapter whose footer retry goes to the helper's presenter.
 */
package com.selvanix.music.common.service.paging;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.uibase.mvp.IView;

/**
 *
 * @param <Request> Request Param Type
 * @param <Response> Response Data Type
 * @param <PO> High usable Object
 * @param <V> Activity View
 */
public abstract class PagingActivity<Request, Response, PO, V extends IView> extends XiamiUiBaseActivity
        implements IPagingUI<Request, Response, PO, V> {

    /**
     * Created during field initialisation, before onCreate runs, with the activity passed twice.
     */
    private PagingUIHelper<Request, Response, PO, V> mPagingUIHelper
            = new PagingUIHelper<Request, Response, PO, V>(this, this);

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Runs after the base class has handled the content view.
        mPagingUIHelper.onContentViewCreated(contentView);
    }

    @Override
    public PagedListAdapter createPagedListAdapter() {
        return new PagedListAdapter(new Runnable() {
            @Override
            public void run() {
                // Looks up the presenter each time retry runs rather than capturing it when the
                // adapter is created.
                mPagingUIHelper.mPagingPresenter.retry();
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public abstract PagingPresenter<Request, Response, PO, V> createPresenter();

    @Override
    public abstract int getRecyclerViewId();

    @Override
    public abstract int getStateViewId();

}
