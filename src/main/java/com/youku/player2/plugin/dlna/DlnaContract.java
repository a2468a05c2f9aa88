/*
 * Pairs a presenter and a view for the DLNA projection panel. The Presenter covers panel
 * visibility, the device and definition pickers, quality changes with a VIP pay route, playback
 * progress and play/pause notices, and the definition list with its current index. The View adds
 * nothing beyond BaseView.
 */
package com.youku.player2.plugin.dlna;

import com.youku.multiscreen.Client;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

import java.util.List;

public interface DlnaContract {
    interface Presenter extends BasePresenter {
        void onShowDlnaPanel();

        void onHideDlnaPanel();

        void onShowFullScreenDevList();

        void onShowFullScreenDefinition();

        void goVipPayActivity();

        boolean haveQualityStream(int quality);

        void dlnaChangeQuality(int quality);

        void onDeviceProj(Client client);

        void onHide();

        void onCurrentPositionUpdate(int position, int duration);

        void onPlayerPlay();

        void onPlayerPause();

        List<String> getDefinitioList();

        int getCurrentDefinitionIndex();
    }

    interface View extends BaseView<Presenter> {
    }
}
