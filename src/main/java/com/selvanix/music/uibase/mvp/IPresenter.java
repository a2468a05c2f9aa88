/*
 * Presenter contract: bind or release a view and query its state.
 */
package com.selvanix.music.uibase.mvp;

public interface IPresenter<V extends IView>  {
    boolean isViewBind();

    void bindView(V view);

    void unbindView();

    V getBindView();

    boolean isViewActive();
}
