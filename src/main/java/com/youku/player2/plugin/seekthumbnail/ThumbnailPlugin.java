/*
 * Presenter for the seek thumbnail overlay, driven by seek start, change and stop events on the
 * player bus. A seek start shows the overlay and initializes it for the current screen mode. Each
 * change converts the millisecond progress to seconds and forwards it to the full-screen or
 * small-screen display. A seek stop or any screen mode change hides the overlay. Ad-related values
 * come from EmbeddedStreamAdUtil using the same bus.
 */
package com.youku.player2.plugin.seekthumbnail;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.embeddedstreamad.EmbeddedStreamAdUtil;
import com.youku.player2.util.VideoInfoUtils;
import com.youku.playerservice.Player;

import java.util.Map;

public class ThumbnailPlugin extends AbsPlugin implements ThumbnailContract.Presenter {
    private Player mPlayer;
    private ThumbnailKeyPointView mThumbnailView;

    public ThumbnailPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        mThumbnailView = new ThumbnailKeyPointView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId);
        mAttachToParent = true;
        mPlayer = playerContext.getPlayer();
        playerContext.getEventBus().register(this);
    }

    @Override
    public void hide() {
        mThumbnailView.hide();
        // recycle follows hide on every path that ends a seek display.
        mThumbnailView.recycle();
    }

    public void onSeekChanged(int progress, String time, boolean isSeekVertical, int klid) {
        // Negative progress and updates while the overlay is hidden are dropped, so changes that
        // arrive before a seek start show nothing.
        if (progress < 0) {
            return;
        }
        if (!mThumbnailView.isShow()) {
            return;
        }
        // The cut-ad flag is computed first because getRealPosition takes it as input.
        boolean playCut = EmbeddedStreamAdUtil.isPlayingCutAdv(mPlayerContext.getEventBus(), progress);
        int normalProgress = EmbeddedStreamAdUtil.getRealPosition(mPlayerContext.getEventBus(), progress,playCut);
        if (ModeManager.isFullScreen(mPlayerContext)) {
            // Dividing by 1000 turns milliseconds into seconds; for example, 125000 shows as
            // "02:05".
            mThumbnailView.showFullProgress(progress / 1000, normalProgress / 1000, klid,playCut);
        } else {
            mThumbnailView.showSmallProgress(progress / 1000);
        }
    }


    public void onSeekStart(int progress, boolean isSeekVertical) {
        mThumbnailView.show();
        // Mode 1 means full screen. The view treats any value other than 0 as full screen and
        // stores the video info that showFullProgress needs.
        int mode = 0;
        if (ModeManager.isFullScreen(getPlayerContext())) {
            mode = 1;
        }
        // show() runs before init because init reads widgets that exist only after inflation.
        mThumbnailView.init(VideoInfoUtils.getYoukuVideoInfo(getPlayerContext()), mode);
    }

    public void onSeekStop(int progress, boolean isSeekVertical) {
        hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_start"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onSeekStart(Event event) {
        Map<String,Object> map = (Map<String, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isSeekVertical = (Boolean) map.get("is_gesture");
        // The fields are unboxed on this call, so the event must carry both progress and
        // is_gesture.
        onSeekStart(progress,isSeekVertical);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_changed"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onSeekChanged(Event event) {
        Map<String,Object> map = (Map<String, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        String time = (String) map.get("time");
        Boolean isSeekVertical = (Boolean) map.get("is_gesture");
        onSeekChanged(progress,time,isSeekVertical,EmbeddedStreamAdUtil.getAdvNumber(mPlayerContext.getEventBus()));

    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_stop"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onSeekStop(Event event) {
        Map<String,Object> map = (Map<String, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isSeekVertical = (Boolean) map.get("is_gesture");
        onSeekStop(progress,isSeekVertical);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // A mode switch mid-seek hides the overlay instead of re-initializing it for the new mode.
        hide();
    }
}
