/*
 * Contract between a data-loading page and BaseDataLoadingDelegate: the page supplies its
 * presenter, where its state layout is and the content to put in it, and it receives the three
 * load outcomes.
 */
package com.selvanix.music.common.service.uiframework.dataloading;

import android.support.annotation.IdRes;
import android.view.View;

import com.selvanix.music.uibase.mvp.IView;

public interface IDataLoadingView<DATA> extends IView {

    /**
     * Called once, from the delegate's constructor.
     */
    BaseDataLoadingPresenter<DATA,IDataLoadingView<DATA>> createPresenter();

    /**
     * 如果页面继承XiamiUiBaseFragment或者Activity的实现是没有外层的Toolbar显示，且StateLayout指定在R.layout.base_data_loading_layout中，本方法可返回-1
     * 如果页面有外层的Toolbar显示，或保留外层Toolbar显示
     * （1）StateLayout在R.layout.base_data_loading_layout方法中，无任何改动，不用重写该方法;
     * （2）若需要改动base_data_loading_layout，则需在布局中，指定类型为com.xiami.music.uikit.statelayout.StateLayout的layout
     * 且重写该方法，返回layout的id，内容布局填入方法createContentViewInStateLayout中
     * @return 默认值 R.id.state_layout 对应base_data_loading_layout中的ID
     */
    @IdRes
    int getStateLayoutId();

    /**
     * 添加内容布局，完成初始化
     */
    View createContentViewInStateLayout(View rootView);

    /**
     * The delegate switches states on these three; the data itself is for the page to use.
     */
    void onSuccessLoad(DATA data);

    void onNetworkError();

    void onUnknownError();
}
