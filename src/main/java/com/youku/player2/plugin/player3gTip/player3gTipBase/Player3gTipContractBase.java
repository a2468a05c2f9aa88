/*
 * Presenter and view roles of the cellular-data tip: the presenter takes the user's choice to
 * continue on cellular data, exposure reporting and back presses, while the view switches between
 * full and small layouts and shows the tip either with an estimated size and quality or in its
 * default form.
 */
package com.youku.player2.plugin.player3gTip.player3gTipBase;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

public interface Player3gTipContractBase {

    interface Presenter<V extends View> extends BasePresenter {

        void do3gSave(String objectCase);

        void exposureFor3gTip(String playObjectCase, String linkObjectCase);

        void onBackClick();
    }

    interface View<P extends Presenter> extends BaseView<P> {

        void setFull();

        void setSmall();

        void show3GTips(float size, int qualityType, boolean isDownloading);

        void show3GTipsDefault(boolean isDownloading);

        void setDefaultBackground();
    }
}
