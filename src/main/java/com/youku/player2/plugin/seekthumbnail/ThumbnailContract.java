/*
 * Pairs the seek thumbnail view and presenter interfaces: the view has a recycle hook, and the
 * presenter can hide it.
 */
package com.youku.player2.plugin.seekthumbnail;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

/**
 * Mvp Contract
 * <p>
 * Thumbnail的MVP对应类
 */
public class ThumbnailContract {

    public interface View extends BaseView<Presenter> {
        void recycle();
    }

    public interface Presenter extends BasePresenter {
        void hide();
    }

}
