/*
 * Connects a ListView-style pull-to-refresh list to a paging presenter for a host that implements
 * IPagingUIInterface. onContentViewInit checks the host and creates the presenter, and
 * onContentViewCreated must follow it: that step finds the list and state views, installs refresh
 * callbacks, adds an optional header, sets the adapter and applies stored item listeners.
 * Pull-down forces a refresh, and pull-up loads the next page or ends loading when there is none.
 * Item listeners may be set before or after the view exists, because they are kept in fields.
 */
package com.selvanix.music.common.service.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;
import com.selvanix.music.uikit.lego.LegoAdapter;
import com.selvanix.music.uikit.pulltorefresh.OnInterceptPullRefreshListener;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshAdapterViewBase;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshBase;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.selvanix.music.util.InputMethodUtil;
import com.selvanix.music.util.ProcessUtil;

public class XiamiPagingUIHelper extends BasePagingHelper {

    /**
     * Host that supplies the layout and view ids, the presenter, the adapter and an optional
     * header; onContentViewInit rejects a null host.
     */
    private IPagingUIInterface mIPagingUIInterface;

    /**
     * Assigned in onContentViewCreated, so the getters below return null until then.
     */
    private PullToRefreshAdapterViewBase mPullToRefreshAdapterViewBase;

    private BaseHolderViewAdapter mBaseHolderViewAdapter;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public XiamiPagingUIHelper(IPagingUIInterface pagingUIInterface){
        mIPagingUIInterface = pagingUIInterface;
    }

    @Override
    public View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fails before any presenter is built if the helper was constructed without a host.
        if(mIPagingUIInterface == null){
            throw new RuntimeException("IPagingUIInterface is null");
        }

        // A layout id of 0 means the host gave no content layout, so setup stops here.
        if(mIPagingUIInterface.getContentLayoutId() == 0){
            throw new IllegalArgumentException("ContentLayoutId 需要提供");
        }

        // The presenter is created before any view exists, so the refresh callbacks installed in
        // onContentViewCreated find it already set.
        mPagingPresenter = mIPagingUIInterface.createPresenter();

        // Returns no view; the helper only prepares state and leaves inflation to its caller.
        return null;
    }

    @Override
    public void onContentViewCreated(final View view) {
        mPullToRefreshAdapterViewBase = (PullToRefreshAdapterViewBase) view.findViewById(mIPagingUIInterface.getListViewId());
        if(mPullToRefreshAdapterViewBase == null){
            throw new IllegalArgumentException("listview id 需要通过getListViewId()提供");
        }
        // The state layout is found by the host's id and handed to the base class.
        initStateLayout((StateLayout) view.findViewById(mIPagingUIInterface.getStateViewId()));

        // Applies the base class's refresh mode before mRefreshMode is tested below.
        innerSetRefreshMode();

        // The list starts out assuming more pages exist and loads them automatically.
        mPullToRefreshAdapterViewBase.setHasMore(true);
        mPullToRefreshAdapterViewBase.setAutoLoad(true);

        // Only modes 2 and 3 get the default pull intercept listener; setRefreshMode removes it
        // again for modes 0 and 1.
        if(mRefreshMode == 3 || mRefreshMode == 2){
            mPullToRefreshAdapterViewBase.setOnPullBeforeRefreshListener(new OnInterceptPullRefreshListener.DefaultInterceptListener());
        }

        mPullToRefreshAdapterViewBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (mPagingPresenter != null) {
                    mPagingPresenter.forceRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // With no next page nothing is fetched. showNextPageSuccess is posted to the main
                // handler 100 ms later instead of running inside this callback, so the footer is
                // reset only after the pull callback has returned.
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

        // The header is added only for a ListView, and before setAdapter below, because older
        // ListView versions reject headers added once an adapter is set.
        if (mIPagingUIInterface != null && mIPagingUIInterface.createHeadView() != null
                && mPullToRefreshAdapterViewBase.getRefreshableView() instanceof ListView) {
            ((ListView) mPullToRefreshAdapterViewBase.getRefreshableView()).addHeaderView(mIPagingUIInterface.createHeadView());
        }

        mBaseHolderViewAdapter = mIPagingUIInterface.createHolderViewAdapter();

        mPullToRefreshAdapterViewBase.setAdapter(mBaseHolderViewAdapter);
        // Applies listeners that were stored by setOnItemClickListener and setOnLongItemClickListener
        // before the view existed.
        mPullToRefreshAdapterViewBase.setOnItemClickListener(mOnItemClickListener);
        mPullToRefreshAdapterViewBase.setOnItemLongClickListener(mOnItemLongClickListener);
        // Hides the soft keyboard on any touch of the list; returning false leaves the event
        // unconsumed, so scrolling and item clicks still work.
        mPullToRefreshAdapterViewBase.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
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
        // After the base class stores the new mode, modes 0 and 1 drop the intercept listener that
        // onContentViewCreated installs for modes 2 and 3.
        if(mRefreshMode == 0 || mRefreshMode == 1){
            mPullToRefreshAdapterViewBase.setOnPullBeforeRefreshListener(null);
        }
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

        // With no list yet, only the field is updated.
        if(mPullToRefreshAdapterViewBase != null){
            mPullToRefreshAdapterViewBase.setOnItemClickListener(mOnItemClickListener);
        }
    }

    @Override
    public void setOnLongItemClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;

        if(mPullToRefreshAdapterViewBase != null){
            mPullToRefreshAdapterViewBase.setOnItemLongClickListener(mOnItemLongClickListener);
        }
    }

    @Override
    public void showSuccess() {
        // After the base success handling, a ListView is moved back to its first row.
        super.showSuccess();
        View refreshableView = mPullToRefreshAdapterViewBase.getRefreshableView();
        if(refreshableView instanceof ListView) {
            ((ListView)refreshableView).setSelection(0);
        }
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshAdapterView() {
        return mPullToRefreshAdapterViewBase;
    }

    @Override
    public PullToRefreshBase getPullToRefreshBaseView() {
        return mPullToRefreshAdapterViewBase;
    }

    @Override
    public BaseHolderViewAdapter getBaseHolderViewAdapter() {
        return mBaseHolderViewAdapter;
    }

    /**
     * This helper holds only a BaseHolderViewAdapter, so asking it for the recycler adapter
     * throws.
     */
    @Override
    public LegoAdapter getRecyclerAdapter() {
        throw new RuntimeException("请调用getBaseHolderViewAdapter");
    }
}
