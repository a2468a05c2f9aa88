/*
 * Lazily inflated layer that displays the data-usage notice text. In full-screen mode the notice
 * is shifted down by a dimension resource; in small mode the shift is reset.
 */
package com.youku.player2.plugin.player3gTip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class Play3gDataTipView extends LazyInflatedView implements Play3gDataTipContract.View {

  private Play3gDataTipContract.Presenter mPresenter;
  private TextView tip_3g_data_text;
  private LinearLayout tip_3g_data_layout;
  private float mFullScreenTranslationY;

  public Play3gDataTipView(Context context, ILMLayerManager<ViewGroup> layerManager,
                           String layerName) {
    super(context, layerManager, layerName, R.layout.play_3g_data_tip);
    // Read once at construction and used as the vertical offset for full-screen tips.
    mFullScreenTranslationY = context.getResources().getDimension(R.dimen
        .fullscreen_dialog_btn_width);
  }

  @Override
  public void setPresenter(Play3gDataTipContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  protected void onInflate(View view) {
    tip_3g_data_text = (TextView) view.findViewById(R.id.tip_3g_data_text);
    tip_3g_data_layout = (LinearLayout) view.findViewById(R.id.tip_3g_data_layout);
  }

  @Override
  public void show3gDataTip(CharSequence message, boolean isFullScreen) {
    // Inflating first guarantees that onInflate has assigned the text and layout fields before
    // they are touched.
    if (!isInflated()) {
      inflate();
    }
    if (isFullScreen) {
      tip_3g_data_layout.setTranslationY(mFullScreenTranslationY);
    } else {
      // Reset explicitly because the same layout is reused between full-screen and small displays.
      tip_3g_data_layout.setTranslationY(0);
    }
    tip_3g_data_text.setText(message);
    show();
  }
}
