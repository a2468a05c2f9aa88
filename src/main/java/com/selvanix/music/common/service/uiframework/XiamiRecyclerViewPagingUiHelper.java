/*
 * Connects a pull-to-refresh RecyclerView to a paging presenter for a host implementing
 * IRecyclerViewPagingUiInterface. onContentViewInit validates the host and creates the presenter.
 * onContentViewCreated then finds the recycler and state views, installs refresh callbacks, and
 * sets the host's layout manager and LegoAdapter. Pull-down forces a refresh, and pull-up loads
 * the next page or ends loading when the presenter has none. Only the recycler accessors return
 * values: item listeners are not attached, getPullToRefreshAdapterView returns null, and
 * getBaseHolderViewAdapter throws.
 */
package com.selvanix.music.common.service.uiframework;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;
import com.selvanix.music.uikit.lego.LegoAdapter;
import com.selvanix.music.uikit.pulltorefresh.OnInterceptPullRefreshListener;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshAdapterViewBase;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshBase;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshRecyclerView;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.InputMethodUtil;

public class XiamiRecyclerViewPagingUiHelper extends BasePagingHelper {

    private IRecyclerViewPagingUiInterface mIRecyclerViewPagingUiInterface;

    /**
     * Assigned in onContentViewCreated, so getPullToRefreshBaseView returns null before then.
     */
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Adapter created by the host; the hosts' setData and appendData write their items into it.
     */
    private LegoAdapter legoRecyclerAdapter;

    public XiamiRecyclerViewPagingUiHelper(IRecyclerViewPagingUiInterface recyclerViewPagingUiInterface){
        mIRecyclerViewPagingUiInterface = recyclerViewPagingUiInterface;
    }

    @Override
    public View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stops before presenter creation if no host was passed to the constructor.
        if(mIRecyclerViewPagingUiInterface == null){
            throw new RuntimeException("IPagingUIInterface is null");
        }

        if(mIRecyclerViewPagingUiInterface.getContentLayoutId() == 0){
            throw new IllegalArgumentException("ContentLayoutId 需要提供");
        }

        // Created before the view is wired, so the refresh callbacks below can reach it.
        mPagingPresenter = mIRecyclerViewPagingUiInterface.createPresenter();
        return null;
    }

    @Override
    public void onContentViewCreated(final View view) {
        // Throws if the host's recycler id matches no view in the inflated layout.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(mIRecyclerViewPagingUiInterface.getRecyclerViewId());
        if(mPullToRefreshRecyclerView == null){
            throw new IllegalArgumentException("RecyclerView id getRecyclerViewId()提供");
        }
        initStateLayout((StateLayout) view.findViewById(mIRecyclerViewPagingUiInterface.getStateViewId()));
        innerSetRefreshMode();

        mPullToRefreshRecyclerView.setHasMore(true);
        // Starts out assuming more pages exist and loads them automatically; on this view type the
        // setter is setAutoLoadEnable.
        mPullToRefreshRecyclerView.setAutoLoadEnable(true);

        // Modes 2 and 3 get the default pull intercept listener; setRefreshMode clears it for 0
        // and 1.
        if(mRefreshMode == 3 || mRefreshMode == 2){
            mPullToRefreshRecyclerView.setOnPullBeforeRefreshListener(new OnInterceptPullRefreshListener.DefaultInterceptListener());
        }

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (mPagingPresenter != null) {
                    mPagingPresenter.forceRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // With no next page nothing is fetched, and showNextPageSuccess runs 100 ms later
                // on the main handler, after this pull callback has returned.
                if (mPagingPresenter.hasNext()) {
                    mPagingPresenter.loadNextPage();
                } else {
                    ProcessUtil.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNextPageSuccess();
                        }
                    }, 100);
                }
            }
        });

        // The layout manager comes from the host; a RecyclerView without one shows no items.
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(mIRecyclerViewPagingUiInterface.createLayoutManager());
        legoRecyclerAdapter = mIRecyclerViewPagingUiInterface.createRecyclerViewAdapter();
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(legoRecyclerAdapter);
        // Hides the soft keyboard on touch and returns false, so the RecyclerView still gets the
        // event for scrolling.
        mPullToRefreshRecyclerView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtil.hideSoftInput(BasicEnvironment.context, v);
                return false;
            }
        });
    }

    @Override
    public void setRefreshMode(int refreshMode) {
        super.setRefreshMode(refreshMode);
        // After the base class stores the mode, modes 0 and 1 remove the intercept listener.
        if(mRefreshMode == 0 || mRefreshMode == 1){
            mPullToRefreshRecyclerView.setOnPullBeforeRefreshListener(null);
        }
    }

    /**
     * A RecyclerView is not an AdapterView, so these item listeners are not attached to anything
     * here.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {

    }

    @Override
    public void setOnLongItemClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {

    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshAdapterView() {
        return null;
    }

    @Override
    public PullToRefreshBase getPullToRefreshBaseView() {
        return mPullToRefreshRecyclerView;
    }

    @Override
    public BaseHolderViewAdapter getBaseHolderViewAdapter() {
        // This helper holds a LegoAdapter rather than a BaseHolderViewAdapter, so this accessor
        // throws.
        throw new RuntimeException("请调用getRecyclerAdapter");
    }

    @Override
    public LegoAdapter getRecyclerAdapter() {
        return legoRecyclerAdapter;
    }
}
