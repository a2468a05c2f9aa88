/*
 * Lazily inflated overlay that shows the seek position while the user drags. init picks the layout
 * for the current screen mode. In mode 0 it shows a progress bar sized to the video duration;
 * otherwise it stores the video info so full-screen updates are accepted. Both modes format
 * seconds as a zero-padded minutes:seconds label.
 */
package com.youku.player2.plugin.seekthumbnail;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.data.YoukuVideoInfo;

public class ThumbnailKeyPointView extends LazyInflatedView implements ThumbnailContract.View {
    private static final String TAG = ThumbnailKeyPointView.class.getSimpleName();
    private TextView mPosition; //   thumbnailtime
    private TextView mHotPoint; //   thumbnailtext
    private ProgressBar mProgressBar; //bar
    /**
     * Set only by init in modes other than 0 and never cleared, so it gates showFullProgress.
     */
    private YoukuVideoInfo mVideoUrlInfo;

    public ThumbnailKeyPointView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.fullscreen_thumbnail_view);
    }

    /**
     * This touches widgets without an inflation check, so the view must already be shown;
     * ThumbnailPlugin calls show() first.
     */
    public void init(YoukuVideoInfo videoUrlInfo, int screenMode) {
        if(screenMode==0){
            mProgressBar.setVisibility(android.view.View.VISIBLE);
            mHotPoint.setVisibility(android.view.View.GONE);
            // Duration is divided by 1000 so the bar's max matches the second-based progress
            // passed to showSmallProgress.
            mProgressBar.setMax(videoUrlInfo.getSdkVideoInfo().getDuration()/1000);
        }else{
            mProgressBar.setVisibility(android.view.View.GONE);
            mVideoUrlInfo = videoUrlInfo;
        }

    }

    public void showFullProgress(int progress, int normalProgress, int klid, boolean playCutAd) {
        if (mVideoUrlInfo == null) {
            return;
        }
        showThumbnailTime(progress);
    }

    public void showSmallProgress(int progress) {
        showThumbnailTime(progress);
        mProgressBar.setProgress(progress);
        mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.plugin_seek_time_progressbar));
    }

    private void showThumbnailTime(int progress) {
        String progressText;
        // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
        if (progress / 60 >= 10) {
            progressText =progress / 60+"";
        } else {
            progressText = 0 + "" + progress / 60;
        }
        if (progress % 60 >= 10) {
            progressText +=":"+progress%60+"";
        } else {
            progressText +=":"+ 0 + "" + progress % 60;
        }
        mPosition.setVisibility(android.view.View.VISIBLE);
        mPosition.setText(progressText);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void setPresenter(ThumbnailContract.Presenter presenter) {

    }

    @Override
    protected void onInflate(android.view.View inflatedView) {
        inflatedView.setBackgroundColor(Color.parseColor("#80000000"));
        mPosition = (TextView) inflatedView.findViewById(R.id.thumbnailtime);
        mHotPoint = (TextView) inflatedView.findViewById(R.id.thumbnailtext);
        mProgressBar = (ProgressBar) inflatedView.findViewById(R.id.progress);
    }

    public void setDuration(int time) {
        // Before inflation the duration is dropped rather than stored.
        if (!isInflated()) {
            return;
        }
        mProgressBar.setMax(time);
    }
}
