/*
 * Wires the small-screen bottom control bar to the player: it creates and owns the view, registers
 * on the event bus, and acts as the view's presenter. Player notifications come in through the
 * base class hooks and go out to the view as progress, buffering, play/pause icon and visibility
 * changes. View clicks come back as onPlayerStartOrPause and goFullScreen. Because the view
 * inflates lazily and ignores updates until then, onInflate reads duration and playing state
 * straight from the player to bring a new bar up to date.
 */
package com.youku.player2.plugin.playerbottom;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.Map;

public class SmallPlayerBottomPlugin extends PlayerControlPlugBase implements OnInflateListener {


    private SmallPlayerBottomView mView;

    public SmallPlayerBottomPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mView = new SmallPlayerBottomView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.getLayerId());
        mView.setOnInflateListener(this);
        mView.setPresenter(this);
        // Registration is what makes the subscribed methods here and in the base class receive
        // events.
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    @Override
    protected void onCurrentPositionUpdate(int currentPosition) {
        mView.setCurrentProgress(currentPosition);
    }

    @Subscribe(eventType = { "kubus://player/notification/on_get_video_info_success" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onGetVideoInfoSuccess(Event event){
        Map map = (Map) event.data;
        SdkVideoInfo videoInfo = (SdkVideoInfo) map.get("video_url_info");
        // The duration is passed in milliseconds; the view turns it into seconds for the seek bar.
        // A missing "video_url_info" entry fails here.
        mView.setMaxProgress(videoInfo.getDuration());
    }

    @Subscribe(eventType = { "kubus://player/notification/on_screen_mode_changed" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onScreenModeChange(Event event){
        Integer screenMode = (Integer) event.data;
        if(screenMode != null){
            onScreenOrientationChanged(screenMode);
        }
    }

    /**
     * Empty hook, reached only when the screen mode event carries a non-null value.
     */
    protected void onScreenOrientationChanged(int screenOrientation){

    }

    @Subscribe(eventType = { "kubus://player/notification/notify_control_show_change","kubus://player/notification/notify_control_bottom_show_change" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onControlShowChange(Event event) {
        // Both the general and the bottom-only visibility notifications drive the same show or
        // hide. Their data must be a Boolean.
        boolean isShow = (boolean) event.data;
        onControlShowChange(isShow);
    }

    public void onControlShowChange(boolean isShow){
        if(isShow){
            mView.show();
        } else {
            mView.hide();
        }
    }

    @Override
    public void onInflate() {
        // Duration and play state may have arrived before inflation, when the view ignored them,
        // so they are read again from the player here.
        mView.setMaxProgress(getPlayerContext().getPlayer().getDuration());
        if(getPlayerContext().getPlayer().isPlaying()){
            mView.onPlayerStart();
        } else {
            mView.onPlayerPause();
        }
    }

    @Override
    protected void onRealVideoStart() {
        // Real video start and player start both switch the button to the pause icon.
        mView.onPlayerStart();
    }

    @Override
    protected void onPlayerPause() {
        mView.onPlayerPause();
    }

    @Override
    protected void onPlayerStart() {
        mView.onPlayerStart();
    }

    @Override
    public void onPlayerStartOrPause() {
        Player player = getPlayerContext().getPlayer();
        // Only the player is toggled here. The button icon changes later, when the start or pause
        // notification arrives.
        if(player.isPlaying()){
            player.pause();
        } else {
            player.start();
        }
    }

    public void goFullScreen() {
        // vertical videos use screen mode 2, others mode 1
        if(getPlayerContext().getPlayer().getVideoInfo().isVerticalVideo()){
            ModeManager.changeScreenMode(getPlayerContext(), 2);
        } else {
            ModeManager.changeScreenMode(getPlayerContext(), 1);
        }
    }

    @Override
    protected void onSeekChanged(int progress) {
        // Gesture seeks move the bar directly; the view itself drops the value while its own drag
        // flag is set.
        mView.setCurrentProgress(progress);
    }

    @Override
    public void onBufferingChange(int percent) {
        // percent runs 0 to 100, and the view scales it to the seek bar's maximum.
        mView.setSecondaryProgress(percent);
    }
}
