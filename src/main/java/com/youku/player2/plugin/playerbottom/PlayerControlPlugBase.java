/*
 * Base plugin that turns player event-bus notifications into overridable hooks for a playback
 * control bar, and turns seek-bar touch actions back into seek events. Each subscribed handler
 * unpacks the event's data map and passes typed values to a protected hook that does nothing here,
 * so subclasses override only what they need. The shared flag mIsDraging is set when a seek
 * starts, whether from a gesture or a touch, and cleared when it stops. While the flag is set,
 * position and buffering updates are dropped, so they don't move the bar under the user's finger.
 */
package com.youku.player2.plugin.playerbottom;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.gesture.SeekManager;
import com.youku.playerservice.PlayVideoInfo;

import java.util.Map;

public class PlayerControlPlugBase extends AbsPlugin{
    /**
     * Set by onSeekStart and onStartTrackingTouch, cleared by onSeekStop and onStopTrackingTouch,
     * and read by the position and buffering handlers.
     */
    protected boolean mIsDraging = false;

    public PlayerControlPlugBase(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onError(Event event){
        Map map = (Map) event.data;
        Integer what = (Integer) map.get("what");
        Integer extra = (Integer) map.get("extra");
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onNewRequest(Event event){
        Map map = (Map) event.data;
        onNewRequest((PlayVideoInfo)map.get("play_video_info"));
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onRealVideoStart(Event event){
        onRealVideoStart();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onStart(Event event){
        onPlayerStart();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onPause(Event event){
        onPlayerPause();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_changed"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onSeekChanged(Event event){
        Map map = (Map) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isGesture = (Boolean) map.get("is_gesture");
        // Only seeks flagged as gestures reach the hooks. The flag is unboxed, so the "is_gesture"
        // key must be present.
        if(isGesture){
            onSeekChanged(progress);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_stop"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onSeekStop(Event event){
        Map map = (Map) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isGesture = (Boolean) map.get("is_gesture");
        if(isGesture){
            onSeekStop(progress);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_start"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onSeekStart(Event event){
        Map map = (Map) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean isGesture = (Boolean) map.get("is_gesture");
        if(isGesture){
            onSeekStart(progress);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onCurrentPositionUpdate(Event event){
        // While a drag is in progress the update is skipped, so the bar stays where the user holds
        // it.
        if(!mIsDraging){
            Map map = (Map) event.data;
            if(map != null){
                // These casts unbox Integer values, so a map missing either key fails here.
                int currentPosition = (int) map.get("currentPosition");
                int bufferedPosition = (int) map.get("buffer");
                onCurrentPositionUpdate(currentPosition);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_buffering_change"},threadMode = ThreadMode.POSTING,priority = 1)
    public void onBufferingChange(Event event){
        // Uses the same drag guard as position updates.
        if(!mIsDraging){
            Map map = (Map) event.data;
            if(map != null){
                int percent = (int) map.get("percent");
                onBufferingChange(percent);
            }
        }
    }

    public void onBufferingChange(int percent){
    }

    protected void onCurrentPositionUpdate(int currentPosition) {
    }

    protected void onSeekStop(int progress) {
        // Overrides of onSeekStop and onSeekStart must call super, or the drag flag is never
        // cleared or set.
        mIsDraging = false;
    }

    protected void onSeekChanged(int progress) {
    }

    protected void onSeekStart(int progress) {
        mIsDraging = true;
    }

    protected void onNewRequest(PlayVideoInfo playVideoInfo) {
    }

    protected void onRealVideoStart() {
    }

    protected void onPlayerStart() {
    }

    protected void onPlayerPause() {
    }

    /**
     * Empty in the base class; the play button's click lands here through the view's presenter.
     */
    public void onPlayerStartOrPause() {

    }

    public void onProgressChanged(int progress) {
        // The progress is in milliseconds, because the view multiplies its seconds value by 1000
        // before calling this.
        SeekManager.postProgressChanged(getPlayerContext().getEventBus(), progress, false);
    }

    public void onStopTrackingTouch(int progress) {
        SeekManager.postStopTrackingTouch(getPlayerContext().getEventBus(), progress, false);
        // The flag is cleared only after the stop event is posted, so position updates resume once
        // the seek has been announced.
        mIsDraging = false;
    }

    public void onStartTrackingTouch(int progress) {
        // The flag is set before the start event is posted, so position updates are already
        // suppressed while the seek begins.
        mIsDraging = true;
        SeekManager.postStartTrackingTouch(getPlayerContext().getEventBus(), progress, false);
    }
}
