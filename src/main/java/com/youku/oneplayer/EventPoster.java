/*
 * Forwards the host activity's life cycle and the player's playback and buffering callbacks to the
 * event bus, one event per callback. Each event type is a fixed prefix for activity or player
 * events plus the callback's name. Arguments travel as a small map keyed by field name, or as null
 * when there are none. The bus is given in the constructor, and the only results read back are for
 * back and key presses, which report what the bus post returned.
 */
package com.youku.oneplayer;

import android.view.KeyEvent;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.api.ActivityLifeCycleListener;
import com.youku.playerservice.PlayEventListener;
import com.youku.playerservice.PlayStatisticListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the host Activity's life cycle and the player's callbacks into events on the player
 * context's bus, so that plugins learn of them by subscribing.
 */
public class EventPoster implements ActivityLifeCycleListener, PlayEventListener, PlayStatisticListener {
    /**
     * Activity events and player events differ only in this prefix, so subscribers match on the
     * full string built below.
     */
    private static final String ACTIVITY = "kubus://activity/notification/";
    private static final String PLAYER = "kubus://player/notification/";

    private final EventBus mEventBus;

    public EventPoster(EventBus eventBus) {
        mEventBus = eventBus;
    }

    /**
     * Returns the bus's own answer to the post, which the back and key handlers pass on as their
     * consumed flag.
     */
    private boolean post(String type, Object data) {
        return mEventBus.post(new Event(type, data));
    }

    /**
     * Takes alternating key and value arguments: ("what", 1, "msg", "x") gives {what=1, msg=x}.
     * Keys must be strings and the count must be even, or the cast or the i + 1 index throws.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // ---- Activity ----

    @Override
    public void onActivityCreate() {
        post(ACTIVITY + "on_activity_create", null);
    }

    @Override
    public void onActivityStart() {
        post(ACTIVITY + "on_activity_start", null);
    }

    @Override
    public void onActivityResume() {
        post(ACTIVITY + "on_activity_resume", null);
    }

    @Override
    public void onActivityPause() {
        post(ACTIVITY + "on_activity_pause", null);
    }

    @Override
    public void onActivityStop() {
        post(ACTIVITY + "on_activity_stop", null);
    }

    @Override
    public void onActivityDestroy() {
        post(ACTIVITY + "on_activity_destroy", null);
    }

    /** Consumed when a plugin released the event. */
    @Override
    public boolean onBackPressed() {
        return post(ACTIVITY + "on_activity_back_press", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is boxed to an Integer in the map, and subscribers get both it and the
        // original KeyEvent.
        return post(ACTIVITY + "on_activity_key_down", map("key_code", keyCode, "key_event", event));
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Unlike the other events, this one carries the flag itself as the event data, not a map.
        post(ACTIVITY + "on_activity_multi_window_mode_changed", isInMultiWindowMode);
    }

    // ---- player ----

    @Override
    public void onNewRequest(PlayVideoInfo playVideoInfo) {
        post(PLAYER + "on_new_request", map("play_video_info", playVideoInfo));
    }

    @Override
    public void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo) {
        post(PLAYER + "on_get_video_info_success", map("video_url_info", sdkVideoInfo));
    }

    @Override
    public void onGetVideoInfoFailed(int errorCode, String message) {
        // Failures reuse the "what" key that onError uses for its first code, but carry the
        // message under "msg".
        post(PLAYER + "on_get_video_info_failed", map("what", errorCode, "msg", message));
    }

    @Override
    public void onPreparing() {
        post(PLAYER + "on_player_preparing", null);
    }

    @Override
    public void onPrepared() {
        post(PLAYER + "on_player_prepared", null);
    }

    @Override
    public void onStart() {
        post(PLAYER + "on_player_start", null);
    }

    @Override
    public void onRealVideoStart() {
        post(PLAYER + "on_real_video_start", null);
    }

    @Override
    public void onPause() {
        post(PLAYER + "on_player_pause", null);
    }

    @Override
    public void onSeekTo(int position) {
        // Seek uses the same "currentPosition" key as position changes, so one reader can handle
        // both.
        post(PLAYER + "on_player_seek_to", map("currentPosition", position));
    }

    @Override
    public void onSeekComplete() {
        post(PLAYER + "on_player_seek_complete", null);
    }

    @Override
    public void onCurrentPositionChange(int position, int buffer) {
        post(PLAYER + "on_current_position_change", map("currentPosition", position, "buffer", buffer));
    }

    @Override
    public void onLoadingStart() {
        post(PLAYER + "on_loading_start", null);
    }

    @Override
    public void onLoadingEnd() {
        post(PLAYER + "on_loading_end", null);
    }

    @Override
    public void onCompletion() {
        post(PLAYER + "on_player_completion", null);
    }

    @Override
    public void onError(int what, int extra) {
        post(PLAYER + "on_player_error", map("what", what, "extra", extra));
    }

    @Override
    public void onQualityChangeSuccess() {
        post(PLAYER + "on_quality_change_success", null);
    }

    @Override
    public void onRelease() {
        post(PLAYER + "on_player_release", null);
    }

    @Override
    public void onDestroy() {
        post(PLAYER + "on_player_destroy", null);
    }

    // ---- statistics ----

    @Override
    public void onBufferingUpdate(int percent) {
        // Though a statistics callback, it is posted with the player prefix.
        post(PLAYER + "on_buffering_change", map("percent", percent));
    }
}
