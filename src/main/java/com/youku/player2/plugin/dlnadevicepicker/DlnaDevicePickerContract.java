/*
 * Declares the contract for the DLNA device picker: the presenter is told when the picker hides
 * and which client the user chose to project to.
 */
package com.youku.player2.plugin.dlnadevicepicker;

import com.youku.multiscreen.Client;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

public class DlnaDevicePickerContract {

  interface Presenter extends BasePresenter {

    void onHide();

    /**
     * Called with the chosen device; the plugin implementation reposts it on the event bus as a
     * projection request.
     */
    void onDeviceProj(Client client);
  }

  interface View extends BaseView<Presenter> {

  }
}
