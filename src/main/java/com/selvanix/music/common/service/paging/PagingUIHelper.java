/*
 * Connects a paging presenter to a RecyclerView and a StateLayout. onContentViewCreated must run
 * once the content view exists. It looks up both views by the ids the IPagingUI supplies, installs
 * the layout manager and adapter, and obtains the presenter. It then observes the presenter's
 * paging helper streams with the lifecycle owner, so submissions, new paged lists, load states and
 * footer states are pushed into the views.
 */
package com.selvanix.music.common.service.paging;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvanix.music.common.service.paging.loadmore.FooterState;
import com.selvanix.music.uibase.mvp.IView;
import com.selvanix.music.uikit.statelayout.StateLayout;

public class PagingUIHelper<Request, Response, PO, V extends IView> {
    PagingPresenter<Request, Response, PO, V> mPagingPresenter;
    private LifecycleOwner mLifecycleOwner;
    private RecyclerView mRecyclerView;
    private PagedListAdapter mPagedListAdapter;
    private StateLayout mStateLayout;
    private IPagingUI<Request, Response, PO, V> mPagingUI;

    public PagingUIHelper(LifecycleOwner lifecycleOwner, IPagingUI pagingUI) {
        mLifecycleOwner = lifecycleOwner;
        mPagingUI = pagingUI;
    }
    public void onContentViewCreated(View contentView) {
        mStateLayout = contentView.findViewById(mPagingUI.getStateViewId());
        mRecyclerView = contentView.findViewById(mPagingUI.getRecyclerViewId());
        mRecyclerView.setLayoutManager(mPagingUI.createLayoutManager());
        mRecyclerView.setHasFixedSize(true);

        mPagedListAdapter = mPagingUI.createPagedListAdapter();
        mRecyclerView.setAdapter(mPagedListAdapter);
        // The presenter is created here, and the observers below read pagingHelper from it, so
        // this line must come before them.
        mPagingPresenter = mPagingUI.createPresenter();


        // Tapping the state layout while it shows Error, WifiOnly or NoNetwork restarts loading
        // through refresh; taps in any other state do nothing.
        mStateLayout.setOnClickStateLayoutListener(new StateLayout.OnClickStateLayoutListener() {
            @Override
            public void onClick(StateLayout.State state) {
                switch (state) {
                    case Error:
                    case WifiOnly:
                    case NoNetwork:
                        mPagingPresenter.refresh();
                        break;
                }
            }
        });

        // Each new submission scrolls back to the top and clears the adapter's list, so rows from
        // the previous request disappear before the new pages arrive.
        mPagingPresenter.pagingHelper.submit.observe(mLifecycleOwner, new Observer<Request>() {
            @Override
            public void onChanged(@Nullable Request input) {
                mRecyclerView.scrollToPosition(0);
                mPagedListAdapter.setList(null);
            }
        });
        // Each new PagedList replaces the adapter's list; the footer state is applied separately
        // by the observer below.
        mPagingPresenter.pagingHelper.pagedList.observe(mLifecycleOwner, new Observer<PagedList>() {
            @Override
            public void onChanged(@Nullable PagedList pagedList) {
                mPagedListAdapter.setList(pagedList);
            }
        });
        mPagingPresenter.pagingHelper.loadState.observe(mLifecycleOwner, new Observer<StateLayout.State>() {
            @Override
            public void onChanged(@Nullable StateLayout.State state) {
                mStateLayout.changeState(state);
            }
        });
        mPagingPresenter.pagingHelper.footerState.observe(mLifecycleOwner, new Observer<FooterState>() {
            @Override
            public void onChanged(@Nullable FooterState state) {
                mPagedListAdapter.setLoadMoreFooter(state);
            }
        });
    }

}
