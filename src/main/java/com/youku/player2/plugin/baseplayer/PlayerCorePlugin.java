/*
 * Builds the core player for a PlayerContext and answers bus events on its behalf. PlayerCoreView
 * supplies the view, and initPlayer creates the Player from it and publishes both on the event
 * bus. Registration on the bus comes after initPlayer, so no handler runs before mPlayer is
 * assigned. Each video-info success replaces the stored YoukuVideoInfo and posts it. Other
 * handlers toggle the black cover, forward seek and double-tap to the player, and pass cut mode to
 * the resizer. They also create the subtitle presenter on first update and drop it on release.
 */
package com.youku.player2.plugin.baseplayer;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.data.YoukuVideoInfo;
import com.youku.player2.plugin.baseplayer.resize.ViewResizer;
import com.youku.player2.plugin.baseplayer.subtitle.SubtitleContract;
import com.youku.player2.plugin.baseplayer.subtitle.SubtitlePresenter;
import com.youku.player2.plugin.changequality.VideoQualityManager;
import com.youku.player2.view.PlayerView;
import com.youku.playerservice.Player;
import com.youku.playerservice.SimplePlayerEventListener;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.statistics.PlayerTrack;
import com.youku.uplayer.AssSubtitle;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放器侧功能职责集合
 */
public class PlayerCorePlugin extends AbsPlugin {
    private static final String TAG = "PlayerViewPlugin";
    private ViewResizer mResizer;
    private SubtitleContract.Presenter mSubtitlePresenter;
    private PlayerView mPlayerView;
    private Player mPlayer;
    /**
     * Stays null until the first video-info success and is replaced on each later success.
     */
    private YoukuVideoInfo mYoukuVideoInfo;
    private PlayerCoreView mPlayerCoreView;


    public PlayerCorePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        mPlayerCoreView = new PlayerCoreView(playerContext.getContext(),
                playerContext.getLayerManager(), mLayerId);
        initPlayer();
        playerContext.getEventBus().register(this);
    }

    @Override
    public boolean isAttached() {
        // Attachment is judged by the holder view, which initPlayer sets to the PlayerView.
        return mHolderView.getParent() != null;
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    private void initPlayer() {
        mPlayerView = mPlayerCoreView.getPlayerView();
        mHolderView = mPlayerCoreView.getPlayerView();
        mPlayer = mPlayerView.initialize(mPlayerContext.getPlayerConfig(), mPlayerContext.getContext());
        // This listener is added before the null check below and routes success callbacks into
        // onGetVideoInfoSuccess.
        mPlayer.addPlayEventListener(new SimplePlayerEventListener() {
            @Override
            public void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo) {
                PlayerCorePlugin.this.onGetVideoInfoSuccess(sdkVideoInfo);
            }
        });

        if (mPlayerView != null && mPlayer != null) {
            mPlayerContext.setPlayer(mPlayer);

            // The context's event poster listens to both play and statistic callbacks, turning
            // player callbacks into bus events.
            mPlayer.addPlayEventListener(mPlayerContext.getEventPoster());
            mPlayer.addPlayStatisticListener(mPlayerContext.getEventPoster());

            PlayerTrack playerTrack = new PlayerTrack(
                    mPlayerContext.getActivity(), mPlayer);

            PlayTimeTrack playTimeTrack = new PlayTimeTrack();
            mPlayer.setPlayTimeTrack(playTimeTrack);

            // The Player goes out first and the PlayerView second, each carried as the sticky
            // event's data.
            Event event = new Event("kubus://player/notification/init_player");
            event.data = mPlayer;
            mPlayerContext.getEventBus().postSticky(event);

            event = new Event("kubus://player/notification/init_player_view");
            event.data = mPlayerView;
            mPlayerContext.getEventBus().postSticky(event);

            // The resizer works on the video view and is what onCutModeChange later drives.
            mResizer = new ViewResizer(mPlayerContext, mPlayerView.getVideoView());

            VideoQualityManager videoManager = new VideoQualityManager(mPlayerContext);
            // Other plugins look the quality manager up under the "video_quality_manager" key.
            mPlayerContext.setServices("video_quality_manager", videoManager);
            mPlayerContext.setVideoView(mPlayerView.getVideoView());
        }
    }

    /**
     * Before the first video-info success, this request is answered with null.
     */
    @Subscribe(eventType = "kubus://player/request/getyouku_video_info", threadMode = ThreadMode.POSTING, priority = 1)
    public void onGetYoukuVideoInfo(Event event) {
        mPlayerContext.getEventBus().response(event, mYoukuVideoInfo);
    }

    private void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo) {
        // A new wrapper is built each time, and it is published in the map under "video_url_info".
        mYoukuVideoInfo = new YoukuVideoInfo(sdkVideoInfo);
        Event event = new Event("kubus://player/notification/on_get_youku_video_info_success");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("video_url_info", mYoukuVideoInfo);
        event.data = data;
        getPlayerContext().getEventBus().post(event);
    }

    @Subscribe(eventType = "kubus://player/notification/notify_change_video_cut_mode", threadMode = ThreadMode.POSTING, priority = 1)
    public void onCutModeChange(Event event) {
        // Expects a Map whose "value" entry is an Integer cut mode.
        Map data = (Map) event.data;
        Integer value = (Integer) data.get("value");
        mResizer.setVideoCutMode(value);
    }

    @Subscribe(eventType = "kubus://player/request/real_video_view_width", threadMode = ThreadMode.POSTING, priority = 1)
    public void requestRealVideoViewWidth(Event event) {
        // Reports the video view's current pixel size, which Android gives as 0 before the first
        // layout.
        mPlayerContext.getEventBus().response(event, Integer.valueOf(mPlayerView.getVideoView().getWidth()));
    }

    @Subscribe(eventType = "kubus://player/request/real_video_view_height", threadMode = ThreadMode.POSTING, priority = 1)
    public void requestRealVideoViewHeight(Event event) {
        mPlayerContext.getEventBus().response(event, Integer.valueOf(mPlayerView.getVideoView().getHeight()));
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onRealVideoStart(Event event) {
        // The black cover is shown on a new request and hidden once real content or any of the
        // three ad kinds starts.
        mPlayerCoreView.hideBlackView();
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1)
    public void onNewRequest(Event event) {
        mPlayerCoreView.showBlackView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start","kubus://player/notification/on_after_ad_play_start","kubus://player/notification/on_ad_play_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onMidAdStart(Event event) {
        mPlayerCoreView.hideBlackView();
    }


    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_double_tap", threadMode = ThreadMode.POSTING, priority = 1)
    public void onGestureDoubleTap(Event event) {
        // Double tap toggles pause and start, except when the screen is locked or DLNA mode is on.
        if (!ModeManager.isLockScreen(mPlayerContext) && !ModeManager.isDlna(mPlayerContext)) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onSeekChanged(Event event) {
        // Each seek change asks for the controls to stay visible.
        getPlayerContext().getEventBus().post(new Event("kubus://player/request/show_control_continue"));
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", threadMode = ThreadMode.POSTING, priority = 1)
    public void onSeekStop(Event event) {
        // Expects a Map with an Integer "progress"; the seek is skipped while the player has no
        // video info.
        Map data = (Map) event.data;
        Integer progress = (Integer) data.get("progress");
        if (mPlayer.getVideoInfo() != null) {
            mPlayer.seekTo(progress);
        }
    }


    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityDestroy(Event event) {
        mPlayer.destroy();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", threadMode = ThreadMode.POSTING, priority = 1)
    public void onRelease(Event event) {
        // Resetting and nulling the presenter means the next subtitle update builds a fresh one.
        if (mSubtitlePresenter != null) {
            mSubtitlePresenter.reset();
            mSubtitlePresenter = null;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_subtitle_update", threadMode = ThreadMode.POSTING, priority = 1)
    public void onSubtitleUpdate(Event event) {
        if (mSubtitlePresenter == null) {
            // The subtitle view joins the same container that holds the PlayerView and the black
            // cover.
            mSubtitlePresenter = new SubtitlePresenter(mContext, mPlayerContext);
            mSubtitlePresenter.addSubtitleViewToParent(mPlayerCoreView.getParent());
        }
        mSubtitlePresenter.enableSubtitle(true);
        // event.data must be an AssSubtitle; every update re-enables subtitles before rendering
        // it.
        AssSubtitle assSubtitle = (AssSubtitle) event.data;
        mSubtitlePresenter.constructSubtitle(assSubtitle);
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        if (mSubtitlePresenter != null) {
            Integer screenMode = (Integer) event.data;
            if (screenMode != null) {
                // Mode 1 passes true, modes 0 and 2 pass false, and any other value or a missing
                // presenter does nothing.
                switch (screenMode) {
                    case 0:
                    case 2:
                        mSubtitlePresenter.onScreenModeChange(false);
                        break;
                    case 1:
                        mSubtitlePresenter.onScreenModeChange(true);
                        break;

                }
            }
        }
    }
    @Subscribe(eventType = "kubus://advertisement/request/pause_no_ad",threadMode = ThreadMode.POSTING,priority = 0)
    public void pauseWithoutAd(Event event){
        // Pauses the player directly, guarded against a null player.
        if(mPlayer!=null){
            mPlayer.pause();
        }
    }
}
