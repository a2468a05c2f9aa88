/*
 * Lazily inflated top bar for full-screen playback, holding a title, a back button, a speed button
 * and a quality button. Taps are routed to the FullScreenPlayerTopPlugin set through setPresenter,
 * and the plugin pushes text and visibility back through the setters. The widgets exist only after
 * onInflate, so setPresenter must be called before any tap can arrive.
 */
package com.youku.player2.plugin.playertop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class FullScreenPlayerTopView extends LazyInflatedView implements View.OnClickListener{
    private FullScreenPlayerTopPlugin mPresenter;
    private TextView mTitle;
    private View mBackBtn;
    private TextView mQuality;
    private TextView mBeiSu;

    public FullScreenPlayerTopView(Context context, ILMLayerManager<ViewGroup> layerManager, String playerLayerId) {
        super(context, layerManager, playerLayerId, R.layout.full_player_top_view);
    }
    public void setPresenter(FullScreenPlayerTopPlugin presenter){
        this.mPresenter = presenter;
    }

    @Override
    protected void onInflate(View view) {
        mTitle = (TextView) view.findViewById(R.id.player_top_view_title);
        mBackBtn = view.findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mBeiSu = (TextView) view.findViewById(R.id.plugin_beisu_btn);
        mBeiSu.setOnClickListener(this);
        mQuality = (TextView) view.findViewById(R.id.plugin_quality_btn);
        mQuality.setOnClickListener(this);
        // The quality button is forced visible at each inflation, unlike the speed button, whose
        // visibility the plugin sets.
        mQuality.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the three inflated widgets; other views are
        // ignored.
        if(v == mBackBtn){
            mPresenter.onBackBtnClick();
        }else  if(v == mBeiSu){
            mPresenter.onBeiSuClick();
        }else if(v==mQuality){
            mPresenter.onQualityClick();
        }
    }

    public void setTitle(String title){
        // Before inflation the title is dropped, which is why the plugin sets it again in its
        // onInflate.
        if(isInflated()){
            mTitle.setText(title);
        }
    }

    public void setQualityText(String quality){
        setText(mQuality,quality);
    }

    public void setPlaySpeedVisibility(boolean visibility){
        setVisibility(mBeiSu,visibility?View.VISIBLE:View.GONE);
    }

    public void setPlaySpeedText(String speed){
        setText(mBeiSu,speed);
    }
}
