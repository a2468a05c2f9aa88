/*
 * Activity base for pages that show transition states while data loads, passing its content
 * lifecycle and load results to a BaseDataLoadingDelegate. The delegate is created in initBundle,
 * so it exists by the time onContentViewInit and onContentViewCreated call into it. onDestroy lets
 * it cancel the pending loading message. Subclasses supply the presenter and the content placed in
 * the state layout.
 */
package com.selvanix.music.common.service.uiframework.dataloading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;

/**
 * description:  页面加载的基类Activity
 * 主要在拉数据时，进行过渡的中间状态的展示
 **/
public abstract class BaseDataLoadingActivity<DATA> extends XiamiUiBaseActivity implements IDataLoadingView<DATA> {

    private BaseDataLoadingDelegate<DATA> mDataLoadingDelegate;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The delegate constructor calls createPresenter on this activity, so the subclass's
        // presenter factory runs here, before any content view exists.
        mDataLoadingDelegate = new BaseDataLoadingDelegate<DATA>(this);
    }

    /**
     * 在StateLayout外重写了该方法，无法指定StateLayout里面部分的布局额外使用布局。故在这里进行构建，具体布局的逻辑处理，可参见BaseDataLoadingDelegate类
     */
    @Override
    protected View onContentViewInit(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return mDataLoadingDelegate.onContentViewInit(inflater, parent, savedInstanceState);
    }

    @Override
    protected void onContentViewCreated(View contentView){
        super.onContentViewCreated(contentView);
        mDataLoadingDelegate.onContentViewCreated(contentView);
    }

    /**
     * 使用BaseDataLoadingDelegate的页面的Host，需重写该方法，并正常返回StateLayout
     * 若已经在StateLayout的内部，那么需方法createContentViewInStateLayout具体实现的填入
     *
     */
    @Override
    public int getStateLayoutId() {
        // A value of -1 (not positive) makes the delegate use the default state layout and add
        // createContentViewInStateLayout's view into it.
        return -1;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initBundle has run.
        if( mDataLoadingDelegate != null ){
            mDataLoadingDelegate.onHostDestroy();
        }
        super.onDestroy();
    }

    @Override
    public View createContentViewInStateLayout(View rootView) {
        return null;
    }

    /**
     * 根据实际的情况进行实现
     */
    protected void setEmptyState() {

    }

    @Override
    public void onSuccessLoad(DATA data) {
        // Only the state layout is switched; the data argument is not used here, so subclasses
        // override this to display it.
        mDataLoadingDelegate.onSuccessLoad();
    }

    @Override
    public void onNetworkError() {
        mDataLoadingDelegate.onNetworkError();
    }

    @Override
    public void onUnknownError() {
        mDataLoadingDelegate.onUnknownError();
    }
}
