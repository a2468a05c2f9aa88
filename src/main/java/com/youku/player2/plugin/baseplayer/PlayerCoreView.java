/*
 * Looks up the UI container of the given layer and stacks two full-size children in it: the
 * PlayerView, then a black cover View. getPlayerView and getParent expose them to
 * PlayerCorePlugin. If the lookup throws, or the container is null, both views stay null, and only
 * the black-view toggles guard against that. The BaseView methods do nothing; isInflated reports
 * false and getView returns null.
 */
package com.youku.player2.plugin.baseplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.player2.view.PlayerView;

/**
 * 播放器侧的view集合
 */
public class PlayerCoreView implements BaseView {
    private PlayerView mPlayerView;
    private ViewGroup mParent;
    private View mBlackView;

    public PlayerCoreView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        try {
            mParent = (ViewGroup) layerManager.getLayerById(layerId, context).getUIContainer();
            if (mParent != null) {
                mPlayerView = new PlayerView(context);
                mBlackView = new View(context);
                mBlackView.setBackgroundColor(Color.BLACK);

                mParent.addView(mPlayerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The black view is added second, so it draws above the video and hides it
                // whenever it is visible.
                mParent.addView(mBlackView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            }
        } catch (LMLayerDataSourceException e) {
            // On failure the error is only printed, and the object is left with null fields.
            e.printStackTrace();
        }
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    public ViewGroup getParent() {
        return mParent;
    }

    @Override
    public boolean isInflated() {
        return false;
    }

    @Override
    public void inflate() {

    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    public void showBlackView() {
        if (mBlackView != null)
            mBlackView.setVisibility(View.VISIBLE);
    }

    public void hideBlackView() {
        // GONE rather than INVISIBLE also removes the cover from layout.
        if (mBlackView != null)
            mBlackView.setVisibility(View.GONE);
    }

}
