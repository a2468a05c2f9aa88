/*
 * Pairs the data-usage tip view, which shows a message in full-screen or small layout, with its
 * presenter.
 */
package com.youku.player2.plugin.player3gTip;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

/**
 * 3g数据提醒的契约
 */
public interface Play3gDataTipContract {
  interface View extends BaseView<Presenter> {
    void show3gDataTip(CharSequence message, boolean isFullScreen);
  }

  interface Presenter extends BasePresenter {
  }
}
