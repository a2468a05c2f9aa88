/*
 * Lazily inflated bottom bar with a play/pause button, a full-screen button, a seek bar and
 * position and total time labels. Every setter called by the plugin does nothing until the layout
 * has been inflated. The seek bar counts in whole seconds, while the values exchanged with the
 * plugin are mostly milliseconds, so the view divides by 1000 on the way in and multiplies on the
 * way out. Clicks and drags are reported to the presenter set by setPresenter.
 */
package com.youku.player2.plugin.playerbottom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class SmallPlayerBottomView extends LazyInflatedView implements View.OnClickListener ,SeekBar.OnSeekBarChangeListener{
    private SeekBar mSeekBar;
    private TextView mPositionTime;
    private TextView mTotalTime;
    private ImageView mPlayerBtn;
    private View mGoFllScreen;
    private boolean mIsDraging;
    private SmallPlayerBottomPlugin mPresenter;

    public SmallPlayerBottomView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.small_player_bottom_view);
    }

    public void setPresenter(SmallPlayerBottomPlugin smallPlayerBottomPlugin) {
        this.mPresenter = smallPlayerBottomPlugin;
    }

    @Override
    protected void onInflate(View inflatedView) {
        mSeekBar = (SeekBar) inflatedView.findViewById(R.id.venvy_seekbar);
        // Listeners are attached only once the layout exists; before that, no user input can reach
        // the presenter.
        mSeekBar.setOnSeekBarChangeListener(this);
        mPositionTime = (TextView) inflatedView.findViewById(R.id.venvy_position_text);
        mTotalTime = (TextView) inflatedView.findViewById(R.id.venvy_total_time);
        mPlayerBtn = (ImageView) inflatedView.findViewById(R.id.player_btn);
        mGoFllScreen = (View) inflatedView.findViewById(R.id.venvy_screen);
        mPlayerBtn.setOnClickListener(this);
        mGoFllScreen.setOnClickListener(this);
    }

    public void setSecondaryProgress(int progress){
        if(isInflated()) {
            // Multiplying before dividing keeps small percentages from rounding to zero. For
            // example, a max of 300 seconds at 40 percent gives 12000 / 100 = 120.
            int sp = (mSeekBar.getMax() * progress) / 100;
            mSeekBar.setSecondaryProgress(sp);
        }
    }

    // the seek bar counts in seconds, positions come in milliseconds
    public void setCurrentProgress(int currentPosition) {
        if(isInflated() && !mIsDraging){
            // Integer division drops the milliseconds: 65432 ms becomes progress 65 and the label
            // "01:05".
            mSeekBar.setProgress(currentPosition / 1000);
            mPositionTime.setText(getFormatTime(currentPosition));
        }
    }

    public void setMaxProgress(int progress){
        if(isInflated()){
            // A duration of 5400000 ms gives a max of 5400 seconds and a total label of "90:00".
            mSeekBar.setMax(progress / 1000);
            mTotalTime.setText(getFormatTime(progress));
        }
    }

    public static String getFormatTime(long ms) {
        // Minutes are never folded into hours, so 3725000 ms gives 62 minutes and 5 seconds, shown
        // as "62:05". Leading zeros pad single digits only.
        long s = ms / 1000;
        StringBuffer time = new StringBuffer();
        long min;
        min = s / 60;
        s = s % 60;
        if (min < 10) {
            time.append("0");
        }

        time.append(min).append(":");

        if (s < 10) {
            time.append("0");
        }
        time.append(s);
        return time.toString();
    }

    @Override
    public void onClick(View view) {
        if(view == mPlayerBtn){
            mPresenter.onPlayerStartOrPause();
        } else if(view == mGoFllScreen){
            mPresenter.goFullScreen();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves update the label and the presenter, so the calls to setProgress from
        // playback updates don't loop back as seeks.
        if(fromUser){
            mPositionTime.setText(getFormatTime(progress * 1000));
            mPresenter.onProgressChanged(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mPresenter.onStartTrackingTouch(seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converted from seconds to milliseconds before reaching the plugin.
        mPresenter.onStopTrackingTouch(seekBar.getProgress() * 1000);
    }

    public void onPlayerPause() {
        if(isInflated()) {
            // The button shows the action it will take: the start icon while paused and the pause
            // icon while playing.
            mPlayerBtn.setBackgroundResource(R.drawable.play_control_start);
        }
    }

    public void onPlayerStart() {
        if(isInflated()) {
            mPlayerBtn.setBackgroundResource(R.drawable.play_control_pause);
        }
    }
}
