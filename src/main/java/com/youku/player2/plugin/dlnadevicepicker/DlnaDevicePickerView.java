/*
 * Shows the device picker panel: a list of projection devices that is refilled from the online and
 * recent devices whenever connectivity or the device set changes. A layer switches between that
 * list and a tips layer for no device, no network or mobile data. Tapping a device that is still
 * in the live device set hands it to the presenter and hides the panel; otherwise the device is
 * kept pending, a new search starts, and the device is projected once a device-change callback
 * finds it. Listeners are registered when the layout is inflated and removed in hide and
 * onDestroyView. A remote scene request can fill a caption and a link into the scene view.
 */
package com.youku.player2.plugin.dlnadevicepicker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.WifiUtil;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.util.PluginAnimationUtils;
import com.youku.player2.view.DlnaPopupItemView;
import com.youku.player2.plugin.changequality.DividerItemDecoration;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.MtopPublic;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.api.UiApiBu;
import com.yunos.tvhelper.ui.app.view.LayerLayout;
import com.yunos.tvhelper.ui.bridge.devs.DevsSort;
import com.yunos.tvhelper.ui.bridge.mtop.ContentItemDo;
import com.yunos.tvhelper.ui.bridge.mtop.MtopMemberSceneReq;
import com.yunos.tvhelper.ui.bridge.mtop.MtopMemberSceneResp;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.ArrayList;
import java.util.List;

public class DlnaDevicePickerView extends LazyInflatedView implements
    DlnaDevicePickerContract.View {

  private TextView mTitleView;
  private TextView mFeedbackView;
  private TextView mProjTipsView;
  private LayerLayout mLayerView;
  /**
   * Set at the end of initUI; item clicks and refreshData check it before they touch the list or
   * the listener.
   */
  private boolean mIsViewCreated = false;
  private LinearLayout mTipsView;
  private TextView mWifiDeivceView;
  private TextView mWifiSettingView;
  private TextView mSearchTitleView;
  private ImageView mSearchIconView;
  private TextView mProjSenceView;

  private DlnaDevicePickerContract.Presenter mPresenter;

  private FragmentActivity mActivity;

  /**
   * One click handler shared by every button in the panel, dispatching on the view id.
   */
  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      final int viewId = v.getId();
      if (viewId == R.id.dlna_feedback_btn) { // feed back
        UiApiBu.trunk().openProjFeedback(mActivity);
      } else if (viewId == R.id.dlna_proj_tips) { // help
        UiApiBu.trunk().openProjHelp(mActivity);
      } else if (viewId == R.id.dlna_wifi_setting) { // setting
        WifiUtil.openWifiSettingsActivity(mActivity);
      } else if (viewId == R.id.dlna_refresh_btn) { // refresh
        handleDeviceRefresh();
      } else if (viewId == R.id.dlna_proj_sence) {
        handleProjSence();
      }
    }
  };

  /**
   * Backing list for the adapter; onDestroyView sets it to null and updateModel recreates it, so
   * getItemCount checks for null.
   */
  private List<Client> mDevs = new ArrayList<Client>();
  private RecyclerView.Adapter<ViewHolder> mAdapter = new RecyclerView.Adapter<ViewHolder>() {

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
      // Each row is inflated with the application context and cast to DlnaPopupItemView on bind;
      // the holder acts as the row's click listener.
      final ViewGroup view = (ViewGroup) LayoutInflater.from(LegoApp.ctx()).inflate(
          R.layout.full_func_dev_list_item, parent, false);
      final ViewHolder holder = new ViewHolder(view);
      view.setOnClickListener(holder);
      return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
      final Client dev = mDevs.get(position);
      ((DlnaPopupItemView) holder.itemView).setDev(dev);
    }

    @Override
    public int getItemCount() {
      return mDevs != null ? mDevs.size() : 0;
    }
  };

  /**
   * Any connectivity change rebuilds the model, and on Wi-Fi that rebuild also starts a device
   * search.
   */
  private ConnectivityMgr.IConnectivityListener mConnListener = new ConnectivityMgr.IConnectivityListener() {
    @Override
    public void onConnectivityChanged(ConnectivityMgr.ConnectivityType type) {
      updateModel();
    }
  };

  /**
   * Posted 5000 ms after the searching state begins; it ends that state by showing the refresh
   * icon again and hiding the searching label.
   */
  private Runnable mSearchDevsRunalbe = new Runnable() {

    @Override
    public void run() {
      LogEx.i("DevpickerFragment", "mSearchDevsRunalbe");
      mSearchIconView.setVisibility(View.VISIBLE);
      mSearchTitleView.setVisibility(View.INVISIBLE);
    }
  };

  /**
   * Device the user tapped while it was missing from the live device set; mDevsListener consumes
   * it at most once.
   */
  private Client mPendingDev;
  private DlnaPublic.IDlnaDevsListener mDevsListener = new DlnaPublic.IDlnaDevsListener() {

    @Override
    public void onDevsChanged() {
      updateModel();

      // Checked after updateModel, so the list is already refreshed; the field is cleared before
      // the presenter call so that a later change cannot project the same device twice.
      if (mPendingDev != null && DlnaApiBu.api().devs().devs().contains(mPendingDev)) {
        LogEx.i(tag(), "pending dev found: " + mPendingDev.toString());
        final Client dev = mPendingDev;
        mPendingDev = null;
        mPresenter.onDeviceProj(dev);
        DlnaDevicePickerView.this.hide();
      }

    }
  };

  /**
   * Handles replies to requestScence; a failure and a success with an empty content list both
   * leave the scene view unchanged.
   */
  private MtopPublic.IMtopListener<MtopMemberSceneResp> mSenceListener = new MtopPublic.IMtopListener<MtopMemberSceneResp>() {

    @Override
    public void onMtopSucc(final MtopPublic.MtopBaseReq req, @NonNull MtopMemberSceneResp resp,
        final MtopPublic.MtopDataSource dataSource) {
      handleResult(resp);
    }

    @Override
    public void onMtopFailed(final MtopPublic.MtopBaseReq req, final MtopPublic.MtopErr err) {
      handleResult(null);
    }

    private void handleResult(MtopMemberSceneResp resp) {
      if (resp != null) {
        if (resp.result.content_list.isEmpty()) {
          LogEx.i(tag(), "empty list");
        } else {
          // Only the first item of the content list is used.
          final ContentItemDo cid = resp.result.content_list.get(0);
          processContentItem(cid);
        }
      }
    }

    // The checks run in order and the first failure stops processing: the shown flag, an H5
    // content type (case ignored), an extension map, a caption that StrUtil accepts and a valid
    // URL link. On success the caption becomes the view text and the link is stored as the view's
    // tag.
    private void processContentItem(ContentItemDo cid) {
      if (cid.show_content == false) {
        LogEx.e(tag(), "not show_content");
      } else if (!cid.content_type.equalsIgnoreCase("H5")) {
        LogEx.e(tag(), "content_type not H5");
      } else if (cid.data_ext == null) {
      } else if (!StrUtil.isValidStr((String) cid.data_ext.get("caption"))) {
        LogEx.e(tag(), "invalid caption");
      } else if (!URLUtil.isValidUrl((String) cid.data_ext.get("link"))) {
        LogEx.e(tag(), "invalid link");
      } else if (mProjSenceView != null) {
        mProjSenceView.setText((CharSequence) cid.data_ext.get("caption"));
        mProjSenceView.setTag(cid.data_ext.get("link"));
      }
    }
  };

  private String tag() {
    return LogEx.tag(this);
  }

  /**
   * The context is cast to FragmentActivity, so any other context fails here; the cast activity is
   * the one passed to the feedback, help and Wi-Fi settings screens.
   */
  public DlnaDevicePickerView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
    super(context, layerManager, layerId, R.layout.plugin_dlna_device);

    mActivity = (FragmentActivity) context;
  }

  @Override
  protected void onInflate(View view) {
    initUI(view);
  }

  private void initUI(View view) {
    mTitleView = (TextView) view.findViewById(R.id.dlna_dev_text);
    mLayerView = (LayerLayout) view.findViewById(R.id.dlna_layerlout);
    mFeedbackView = (TextView) view.findViewById(R.id.dlna_feedback_btn);
    mProjTipsView = (TextView) view.findViewById(R.id.dlna_proj_tips);
    mTipsView = (LinearLayout) view.findViewById(R.id.dlna_tips_view);
    mWifiDeivceView = (TextView) view.findViewById(R.id.wifi_no_device);
    mWifiSettingView = (TextView) view.findViewById(R.id.dlna_wifi_setting);
    mSearchTitleView = (TextView) view.findViewById(R.id.dlna_refresh_title);
    mSearchIconView = (ImageView) view.findViewById(R.id.dlna_refresh_btn);
    mProjSenceView = (TextView) view.findViewById(R.id.dlna_proj_sence);
    mProjTipsView.setOnClickListener(mOnClickListener);
    mFeedbackView.setOnClickListener(mOnClickListener);
    mWifiSettingView.setOnClickListener(mOnClickListener);
    mSearchIconView.setOnClickListener(mOnClickListener);
    mProjSenceView.setOnClickListener(mOnClickListener);
    // The container also gets the shared listener, but its id matches no branch, so a click there
    // does nothing.
    view.findViewById(R.id.device_picker_contaniner).setOnClickListener(mOnClickListener);

    RecyclerView rv = (RecyclerView) view.findViewById(R.id.dlna_dev_list);
    rv.setHasFixedSize(true);
    rv.setLayoutManager(new LinearLayoutManager(getContext()));
    rv.setAdapter(mAdapter);
    rv.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

    // Both listeners exist only after inflation; hide removes only the connectivity listener, and
    // the device listener stays registered until onDestroyView.
    ConnectivityMgr.getInst().registerConnectivityListener(mConnListener);
    DlnaApiBu.api().devs().registerListener(mDevsListener);
    // The panel starts in the searching state; the delayed runnable restores the icon after 5000
    // ms.
    showDeviceRefresh();
    mIsViewCreated = true;
    // A touch that reaches the root hides the panel and notifies the presenter.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        hide();
        mPresenter.onHide();
        return true;
      }
    });
  }

  private void handleDeviceRefresh() {
    // Switches to the searching state: the label is shown and the icon stays hidden until the
    // delayed runnable fires.
    if (mSearchTitleView.getVisibility() == View.INVISIBLE) {
      mSearchTitleView.setVisibility(View.VISIBLE);
    }
    mSearchIconView.setVisibility(View.INVISIBLE);
    DlnaApiBu.api().devs().search();
    // The timer only resets the indicator; it does not stop the search started above.
    LegoApp.handler().postDelayed(mSearchDevsRunalbe, 5000);
  }

  private void handleProjSence() {
    if (StrUtil.isValidStr((String) mProjSenceView.getTag())) {
    }
  }

  /**
   * Same indicator switch as handleDeviceRefresh but without starting a search; the null checks
   * allow calls before inflation.
   */
  private void showDeviceRefresh() {
    if (mSearchIconView != null && mSearchTitleView != null) {
      if (mSearchTitleView.getVisibility() == View.INVISIBLE) {
        mSearchTitleView.setVisibility(View.VISIBLE);
      }
      mSearchIconView.setVisibility(View.INVISIBLE);
      LegoApp.handler().postDelayed(mSearchDevsRunalbe, 5000);
    }
  }

  /**
   * Removes and re-adds the connectivity listener, restoring it after hide removed it. On Wi-Fi it
   * also restarts the searching indicator with a fresh 5000 ms timer.
   */
  public void refreshData() {
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
      if (mIsViewCreated) {
        ConnectivityMgr.getInst().unregisterConnectivityListenerIf(mConnListener);
        ConnectivityMgr.getInst().registerConnectivityListener(mConnListener);
      }
    }

    if (ConnectivityMgr.ConnectivityType.WIFI == ConnectivityMgr.getInst().getCurrentConnectivity()) {
      LegoApp.handler().removeCallbacks(mSearchDevsRunalbe);
      showDeviceRefresh();
    }
  }

  /**
   * Releases the listeners and the pending callback, and cancels any scene request still in
   * flight; mDevs becomes null until updateModel rebuilds it.
   */
  public void onDestroyView() {
    ConnectivityMgr.getInst().unregisterConnectivityListenerIf(mConnListener);
    LegoApp.handler().removeCallbacks(mSearchDevsRunalbe);
    DlnaApiBu.api().devs().unregisterListenerIf(mDevsListener);
    SupportApiBu.api().mtop().cancelReqIf(mSenceListener);

    mDevs = null;
  }

  public void onBack(final int reqCode) {
    LogEx.i("DevpickerFragment", "onBack:" + reqCode);
  }

  /**
   * Set the presenter
   *
   * @param presenter presenter
   */
  @Override
  public void setPresenter(DlnaDevicePickerContract.Presenter presenter) {
    mPresenter = presenter;
  }

  private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ViewHolder(final ViewGroup itemView) {
      super(itemView);
    }

    @Override
    public void onClick(final View v) {
      // The row resolves to a device only when the view is created and the adapter position lies
      // within mDevs; in every other case obj is null.
      final Client obj = mIsViewCreated
          ? getAdapterPosition() >= 0 && getAdapterPosition() < mDevs.size() ? mDevs.get(getAdapterPosition()) : null
          : null;
      // A device that is no longer in the live set, or a null obj, becomes the pending device and
      // a refresh search starts; a null obj therefore clears any earlier pending device.
      if (obj != null && DlnaApiBu.api().devs().devs().contains(obj)) {
        mPresenter.onDeviceProj(obj);
        DlnaDevicePickerView.this.hide();
      } else {
        mPendingDev = obj;
        handleDeviceRefresh();
      }
    }

  }

  /**
   * Outcomes: Wi-Fi with devices shows layer 0 (the list); Wi-Fi without devices, no network, and
   * mobile data each show layer 1, with different texts and different visibility for the tips,
   * feedback, scene and settings views.
   */
  private void updateModel() {
    final ConnectivityMgr.ConnectivityType type = ConnectivityMgr.getInst().getCurrentConnectivity();
    LogEx.i(tag(), "conn type: " + type);
    if (mDevs == null) {
      mDevs = new ArrayList<Client>();
    }

    if (ConnectivityMgr.ConnectivityType.WIFI == type) {
      mDevs.clear();
      // Online devices are listed before recent ones.
      mDevs.addAll(DevsSort.getInst().onlineDevs());
      mDevs.addAll(DevsSort.getInst().recentDevs());
      if (mDevs.isEmpty()) {
        // The current SSID is formatted into the no-device title.
        mWifiDeivceView.setText(LegoApp.ctx().getString(R.string.devs_title_wifi_nodev,
            WifiUtil.getSSID()));
        mLayerView.showOneLayer(1);
        mTipsView.setVisibility(View.VISIBLE);
        mFeedbackView.setVisibility(View.VISIBLE);
        mProjSenceView.setVisibility(View.GONE);
        mTitleView.setText(R.string.dlna_not_device_tishi);
      } else {
        mWifiDeivceView.setText(LegoApp.ctx().getString(R.string.devs_title_wifi,
            WifiUtil.getSSID()));
        mTitleView.setText(R.string.dlna_select_device);
        mLayerView.showOneLayer(0);
        mAdapter.notifyDataSetChanged();
        mProjSenceView.setVisibility(View.VISIBLE);
      }
      mWifiSettingView.setVisibility(View.GONE);
    } else if (ConnectivityMgr.ConnectivityType.NONE == type) {
      mWifiDeivceView.setText(R.string.devs_title_no_network);
      mLayerView.showOneLayer(1);
      mTipsView.setVisibility(View.GONE);
      mFeedbackView.setVisibility(View.GONE);
      mProjSenceView.setVisibility(View.VISIBLE);
      mWifiSettingView.setVisibility(View.VISIBLE);
      mDevs.clear();
    } else {
      mWifiDeivceView.setText(R.string.devs_title_mobile);
      mLayerView.showOneLayer(1);
      mTipsView.setVisibility(View.VISIBLE);
      mFeedbackView.setVisibility(View.GONE);
      mProjSenceView.setVisibility(View.VISIBLE);
      mWifiSettingView.setVisibility(View.VISIBLE);
      mDevs.clear();
    }

    // A device search is started only on Wi-Fi.
    if (ConnectivityMgr.ConnectivityType.WIFI == type) {
      DlnaApiBu.api().devs().search();
    }
  }

  /**
   * Sends the scene lookup with fixed field values; the reply arrives through mSenceListener.
   */
  public void requestScence() {
    MtopMemberSceneReq req = new MtopMemberSceneReq();
    req.scene = "play_tv";
    req.device = "6";
    req.ytid = "0";
    req.videoId = "0";
    req.channel = "0";
    req.psid = "0";
    req.mediaId = "0";
    req.platform = "0";
    req.uid = "0";
    req.mediaType = "0";
    SupportApiBu.api().mtop().sendReq(req, MtopMemberSceneResp.class, mSenceListener);
  }

  @Override
  public void show() {
    // Visibility is read before super.show changes it, so the model refresh and the slide-in
    // animation run only when the panel goes from hidden to shown.
    boolean showing = isShow();
    super.show();
    if (!showing) {
      updateModel();
      PluginAnimationUtils.pluginRightShow(mInflatedView, null);
    }
  }

  @Override
  public void hide() {
    // Before inflation there is nothing to undo; the slide-out animation runs only if the view was
    // visible.
    if (isInflated) {
      boolean shown = mInflatedView.getVisibility() == View.VISIBLE;
      super.hide();
      if (shown) {
        PluginAnimationUtils.pluginRightHide(mInflatedView, null);
      }
      ConnectivityMgr.getInst().unregisterConnectivityListenerIf(mConnListener);
      LegoApp.handler().removeCallbacks(mSearchDevsRunalbe);
    }
  }
}
