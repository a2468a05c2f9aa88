/*
 * Lazily inflated overlay that shows the cellular playback prompt with a watch button and a back
 * button. Clicks go to the presenter: the watch button passes its current text to do3gSave, and
 * back calls onBackClick. The back button is shown in full-screen and hidden in small mode. show
 * inflates first so the click handlers and fields exist.
 */
package com.youku.player2.plugin.player3gTip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.plugin.player3gTip.player3gTipBase.Player3gTipContractBase;

public class Player3gTipSimpleView extends LazyInflatedView implements View.OnClickListener, Player3gTipContractBase.View<Player3gTipSimplePlugin> {

  private Player3gTipContractBase.Presenter mPresenter;
  private RelativeLayout player_overlay_3g_layout;
  private RelativeLayout plugin_3g_tip_watch_layout;
  private TextView plugin_3g_tip_watch_txt;
  private View plugin_3g_back;

  public Player3gTipSimpleView(Context context, ILMLayerManager<ViewGroup> layerManager,
                         String layerName) {
    super(context, layerManager, layerName, R.layout.player_overlay_3g_simple2);
  }

  @Override
  public void setPresenter(Player3gTipSimplePlugin presenter) {
    mPresenter = presenter;
  }

  @Override
  protected void onInflate(View view) {
    // A clickable root consumes touches so they do not reach views under the overlay.
    view.setClickable(true);
    player_overlay_3g_layout = (RelativeLayout) view.findViewById(R.id.plugin_small_3g_tip);
    plugin_3g_tip_watch_layout = (RelativeLayout) view.findViewById(R.id
        .plugin_3g_tip_watch_layout);
    plugin_3g_tip_watch_txt = (TextView) view.findViewById(R.id.plugin_3g_tip_watch_txt);
    plugin_3g_tip_watch_layout.setOnClickListener(this);
    plugin_3g_back = view.findViewById(R.id.simple_3g_tip_back);
    plugin_3g_back.setClickable(true);
    plugin_3g_back.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.plugin_3g_tip_watch_layout) {//流量播放处理
      // The watch label is passed as shown, so the presenter gets the same text the user tapped.
      if (plugin_3g_tip_watch_txt != null) {
        mPresenter.do3gSave(plugin_3g_tip_watch_txt.getText().toString());
      }
    } else if (id == R.id.simple_3g_tip_back) {
      mPresenter.onBackClick();
    }
  }

  /**
   * 显示3g流量提醒
   */
  @Override
  public void show3GTipsDefault(boolean isProgress) {
    // Uses data 0 and error code -1 as defaults.
    show3GTips(0, -1, isProgress);
  }

  /**
   * 显示免流提示
   */
  @Override
  public void show3GTips(float data, int errorCode,
                         boolean isProgress) {
    // errorCode and isProgress are not used; the label comes from Player3gUtil.getData, and that
    // same text is reported as an exposure.
    plugin_3g_tip_watch_layout.setVisibility(View.VISIBLE);
    plugin_3g_tip_watch_txt.setText(Player3gUtil.getData(data));
    mPresenter.exposureFor3gTip(plugin_3g_tip_watch_txt.getText().toString(), null);
  }

  /**
   * 小窗口播放的UI
   */
  @Override
  public void setSmall() {
    // Back button visibility changes only while the overlay is shown.
    if (isShow()) {
      setVisibility(plugin_3g_back, View.GONE);
    }
  }

  /**
   * 全屏播放UI
   */
  @Override
  public void setFull() {
    if (isShow()) {
      setVisibility(plugin_3g_back, View.VISIBLE);
    }
  }

  @Override
  public void setDefaultBackground() {
    player_overlay_3g_layout.setBackgroundResource(R.drawable.player_small_loading_view_bg);
  }

  @Override
  public void show() {
    // Inflating before super.show makes the view fields non-null for later calls.
    if (!isInflated) {
      inflate();
    }
    super.show();
  }
}
