/*
 * Lazily inflated layer view that displays the quality tip text handed to it by
 * ChangeQualityTipPlugin. onInflate looks up the text and layout views after the layout is
 * inflated.
 */
package com.youku.player2.plugin.changequalitytip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class ChangeQualityTipView extends LazyInflatedView {

	private PluginFuncTipTaskBean mCurrentQualityTipTask;
	private View mContainerView;
	private TextView mTipQualityText;
	private ChangeQualityTipPlugin mPresenter;
	private static final String TAG = ChangeQualityTipView.class.getSimpleName();

	public ChangeQualityTipView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
		super(context, layerManager, layerId, R.layout.yp_plugin_changequality_tip);
	}

	/**
	 * Stores the plugin that drives this view.
	 */
	public void setPresenter(ChangeQualityTipPlugin control){
		mPresenter = control;
	}

	private float mTransYPos1;
	private float mTransYPos2 = 0.0F;
	private LinearLayout mTipQualityLayout;

	@Override
	protected void onInflate(View inflatedView) {
		mContainerView = inflatedView;
		mTipQualityText = (TextView) mContainerView.findViewById(R.id.functip_quality_text);
		mTipQualityLayout = (LinearLayout) mContainerView.findViewById(R.id.content_layout_quality);
	}
	private boolean isDisplayDisabledQualityTip = false;

	/**
	 * Calls super.show() before setting the text, since mTipQualityText is assigned only in
	 * onInflate. Replaces any text a previous tip left.
	 */
	public void show(CharSequence tipText) {
		super.show();
		mTipQualityText.setText(tipText);
	}

	private boolean isHideUi;
}
