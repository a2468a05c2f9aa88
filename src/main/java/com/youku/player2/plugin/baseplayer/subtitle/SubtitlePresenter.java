/*
 * Owns a single TextView, created centred at 14sp, that the caller places in a parent with
 * addSubtitleViewToParent. enableSubtitle switches visibility and the enabled flag together.
 * constructSubtitle writes incoming lines only while enabled. reset clears the text and detaches
 * the view.
 */
package com.youku.player2.plugin.baseplayer.subtitle;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.oneplayer.PlayerContext;
import com.youku.uplayer.AssSubtitle;

/**
 * Shows the current subtitle line in a text view at the bottom of the player, larger in full
 * screen.
 */
public class SubtitlePresenter implements SubtitleContract.Presenter {
    private final TextView mSubtitleView;
    private final PlayerContext mPlayerContext;
    /**
     * False until enableSubtitle(true). While it is false, incoming lines are ignored, so
     * re-enabling shows the last line written while enabled.
     */
    private boolean mEnabled;

    public SubtitlePresenter(Context context, PlayerContext playerContext) {
        mPlayerContext = playerContext;
        mSubtitleView = new TextView(context);
        mSubtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    @Override
    public void addSubtitleViewToParent(ViewGroup parent) {
        // The parent check keeps a second call from adding the view twice, which addView would
        // reject with IllegalStateException.
        if (parent != null && mSubtitleView.getParent() == null) {
            parent.addView(mSubtitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    @Override
    public void enableSubtitle(boolean enable) {
        mEnabled = enable;
        mSubtitleView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void constructSubtitle(AssSubtitle subtitle) {
        if (mEnabled) {
            // A null subtitle clears the line instead of leaving the old text up.
            mSubtitleView.setText(subtitle == null ? "" : subtitle.text);
        }
    }

    @Override
    public void onScreenModeChange(boolean fullScreen) {
        // The size is in sp: 18 in full screen and 14 otherwise, matching the starting size.
        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fullScreen ? 18 : 14);
    }

    @Override
    public void reset() {
        mSubtitleView.setText("");
        // reset leaves mEnabled and the visibility as they were; only the text and the parent are
        // cleared.
        ViewGroup parent = (ViewGroup) mSubtitleView.getParent();
        if (parent != null) {
            parent.removeView(mSubtitleView);
        }
    }
}
