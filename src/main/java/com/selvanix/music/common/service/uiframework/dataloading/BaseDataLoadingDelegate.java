package com.selvanix.music.common.service.uiframework.dataloading;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.uibase.util.ViewInflater;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.selvanix.music.util.logtrack.LogTrack;

/**
 * Runs a StateLayout for a page while its data loads, shared by the activity and fragment bases.
 * After the host's content view is created, it finds the state layout and sets it to INIT. If
 * nothing has loaded yet, it posts a message that switches to Loading after 200 ms, so fast loads
 * never flash a loading state. Success, network error and unknown error each cancel that message
 * and set INIT, NoNetwork or Error; tapping NoNetwork, Error or WifiOnly asks the presenter to
 * load again.
 */
public class BaseDataLoadingDelegate<DATA>  {
    private static final String TAG = "DataLoadingPage";
    private static final int SET_LOADING_STATUS = 1;
    private static final int LOADING_DELAY_MILLIS = 200;
    private BaseDataLoadingPresenter<DATA,IDataLoadingView<DATA>> mPresenter;
    private StateLayout mStateLayout;
    private boolean dataLoaded = false;//用于控制当前页面是否完成了数据加载

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LOADING_STATUS:
                    // Switches only if the layout is still INIT, so a state set after the message
                    // was posted is not replaced.
                    if( mStateLayout.getCurrentState() == StateLayout.State.INIT){
                        LogTrack.infoWithTag(TAG,"LoadingDelay ends, show loading status");
                        mStateLayout.changeState(StateLayout.State.Loading);
                    }
                    break;
            }
        }
    };

    private IDataLoadingView<DATA> mHost;
    /**
     * Time the delayed loading state was scheduled; onSuccessLoad logs the elapsed time from it.
     */
    private long timestamp;

    BaseDataLoadingDelegate(IDataLoadingView<DATA> host){
        mHost = host;
        // The presenter comes from the host once, here; retries reuse this same instance.
        mPresenter = host.createPresenter();
    }

    public View onContentViewInit(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return ViewInflater.inflate(inflater,R.layout.base_data_loading_layout,parent);
    }

    void onContentViewCreated(View contentView) {
        mStateLayout = createStateLayout(contentView);
        mStateLayout.changeState(StateLayout.State.INIT);
        mStateLayout.setOnClickStateLayoutListener(new StateLayout.OnClickStateLayoutListener() {
            @Override
            public void onClick(StateLayout.State state) {
                switch (state){
                    case NoNetwork:
                    case Error:
                    case WifiOnly:
                        // Reloading goes through the presenter, and its results come back through
                        // the host's callbacks into this delegate.
                        if(mPresenter != null){
                            mPresenter.onLoad();
                        }
                        break;
                    case INIT:
                    case Loading:
                    default:
                }
            }
        });
        // Once a load has succeeded, a re-created content view skips the loading delay.
        if(!dataLoaded){
            timestamp = System.currentTimeMillis();
            LogTrack.infoWithTag(TAG,"Will show loading after 200ms");
            mHandler.sendEmptyMessageDelayed(SET_LOADING_STATUS, LOADING_DELAY_MILLIS);
        }
    }

    private StateLayout createStateLayout(View contentView) {
        StateLayout stateLayout;
        // A positive id means the host's own layout holds the state layout with its content
        // already inside; otherwise the default state_layout is used and the host's content view
        // is added into it.
        if(mHost.getStateLayoutId() > 0){
            stateLayout = (StateLayout) contentView.findViewById(mHost.getStateLayoutId());
        }else{
            stateLayout = (StateLayout) contentView.findViewById(R.id.state_layout);
            stateLayout.addView(mHost.createContentViewInStateLayout(contentView));
        }
        return stateLayout;
    }

    void onSuccessLoad() {
        mHandler.removeMessages(SET_LOADING_STATUS);
        // Success puts the layout back into INIT, the same state it started in.
        mStateLayout.changeState(StateLayout.State.INIT);
        long endTimestamp = System.currentTimeMillis();
        // For example, with scheduling at 1000 ms and success at 1350 ms, the log shows 350 ms.
        LogTrack.infoWithTag(TAG, String.format("onSuccessLoad. data loading time spent: %s ms", endTimestamp-timestamp));
        dataLoaded = true;
    }

    void onNetworkError() {
        mHandler.removeMessages(SET_LOADING_STATUS);
        mStateLayout.changeState(StateLayout.State.NoNetwork);
    }

    void onUnknownError() {
        mHandler.removeMessages(SET_LOADING_STATUS);
        mStateLayout.changeState(StateLayout.State.Error);
    }

    void onHostDestroy(){
        // Removing the pending message stops the handler from switching a destroyed page to
        // Loading.
        mHandler.removeMessages(SET_LOADING_STATUS);
        mHandler = null;
    }
}
