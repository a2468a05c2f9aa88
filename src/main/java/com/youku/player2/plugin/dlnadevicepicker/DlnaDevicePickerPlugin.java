/*
 * Listens on the player event bus for a request to show the DLNA device picker full screen. When
 * the current video is marked as DRM-protected, a one-button notice dialog is shown instead of the
 * picker; otherwise the device picker activity is opened. A device chosen there, or passed in
 * through onDeviceProj, is posted back on the same bus as a projection request carrying the
 * client. The constructor registers the plugin on the bus, so the subscribed methods receive
 * events from then on.
 */
package com.youku.player2.plugin.dlnadevicepicker;

import android.support.annotation.Nullable;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.yunos.tvhelper.ui.app.dialog.AppDlg;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.popup.PopupDef;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.activities.DevpickerActivity;
import com.yunos.youku.multiscreen.YkMultiscreenEntry;

public class DlnaDevicePickerPlugin extends AbsPlugin
    implements DlnaDevicePickerContract.Presenter {

  /**
   * A single notice dialog, prepared only when it is idle and then reused.
   */
  private AppDlg mDlnaDrmDlg = new AppDlg();

  @Subscribe(eventType = {
      "kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
  public void onScreenModeChange(Event event) {
  }

  /**
   * dlna, show FullScreen.
   *
   * @param event event info
   */
  @Subscribe(eventType = {
      "kubus://dlna/notification/request_dlna_show_fullscreen"}, priority = 1, threadMode = ThreadMode.POSTING)
  public void dlnaShowFullScreen(Event event) {
    // Either DRM flag on the current video info blocks device picking; a null anywhere in the
    // context, player or video-info chain sends control to the else branch instead.
    if (mPlayerContext != null && mPlayerContext.getPlayer() != null
        && mPlayerContext.getPlayer().getVideoInfo() != null && (mPlayerContext.getPlayer()
        .getVideoInfo().isSelfDrm() || mPlayerContext.getPlayer().getVideoInfo()
        .isBusinessfDrm())) {
      // The dialog is prepared only while it is idle and the multiscreen entry is initialised, and
      // it is bound to the current activity first.
      if (YkMultiscreenEntry.isInited() && mDlnaDrmDlg != null
          && mDlnaDrmDlg.getPopupStat() == PopupDef.PopupStat.IDLE) {
        mDlnaDrmDlg.setCaller(mPlayerContext.getActivity());
        mDlnaDrmDlg.prepare();
      }
      // The dialog is shown only when canShow reports it ready; the title, the message and a
      // single positive button with no listener are set again before each show.
      if (mDlnaDrmDlg != null && mDlnaDrmDlg.canShow()) {
        mDlnaDrmDlg.dlgView().setTitle(mPlayerContext.getActivity().getString(R.string.dlna_drm_title))
            .setMsg(R.string.dlna_drm_content).btns().reset()
            .setBtn(DlgDef.DlgBtnId.POSITIVE, mPlayerContext.getActivity().getString(R.string.dlna_ok), null);
        mDlnaDrmDlg.showAsPopup();
      }
    } else if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
      // Non-DRM path: the user's choice comes back through mDevpickerListener.
      DevpickerActivity.open(mPlayerContext.getActivity(), mDevpickerListener);
    }
  }

  @Override
  public void onDeviceProj(Client data) {
    // Posts the same event that the activity listener posts, so a projection is handled the same
    // way whichever picker made the choice.
    Event event = new Event("kubus://dlna/notification/request_dlna_projection");
    event.data = data;
    mPlayerContext.getEventBus().post(event);
  }

  private UiBridgeDef.IDevpickerListener mDevpickerListener = new UiBridgeDef.IDevpickerListener() {
    @Override
    public void onDevSelected(@Nullable final Client data) {
      // A null selection posts nothing.
      if (data != null) {
        Event event = new Event("kubus://dlna/notification/request_dlna_projection");
        event.data = data;
        mPlayerContext.getEventBus().post(event);
      }
    }
  };

  @Override
  public void onHide() {

  }

  public DlnaDevicePickerPlugin(PlayerContext playerContext, PluginConfig config) {
    super(playerContext, config);
    mAttachToParent = true;
    this.mPlayerContext = playerContext;
    // Registering here makes the @Subscribe methods live as soon as the plugin is built.
    mPlayerContext.getEventBus().register(this);
  }
}
