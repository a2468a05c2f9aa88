/*
 * Controls whether the player controls are shown, by posting a sticky notify_control_show_change
 * event that carries true or false for view plugins such as the bottom bar. The sticky event also
 * serves as the current visibility state: tap and new-request handling read it back to decide
 * whether to hide. Each show schedules an auto-hide after five seconds on a Handler, and
 * rescheduling first clears any pending hide, so only the latest countdown fires. In DLNA mode,
 * taps don't toggle and no auto-hide is scheduled, and a locked screen blocks show requests.
 */
package com.youku.player2.plugin.playercontrolmanager;

import android.os.Handler;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

public class PlayerControlManagerPlugin extends AbsPlugin {
    private Handler mHandler;
    /**
     * Auto-hide delay in milliseconds.
     */
    private static final int AUTO_HIDE_PLAY_CONTROL_TIME = 5000;

    public PlayerControlManagerPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        getPlayerContext().getEventBus().register(this);
        mAttachToParent = true;
        // A Handler made with no arguments is bound to the constructing thread's looper, so the
        // auto-hide runs on that thread.
        mHandler = new Handler();
    }

    public void onSingleTapConfirmed() {
        if(!ModeManager.isDlna(mPlayerContext)) {
            // With no sticky event posted yet, the controls count as hidden, so the first tap
            // shows them.
            Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
            if(event != null && (boolean)event.data){
                hideControl();
            } else {
                showControl();
            }
        }
    }

    public void showControl() {
        Event event = new Event("kubus://player/notification/notify_control_show_change");
        event.data = true;
        mPlayerContext.getEventBus().postSticky(event);
        // Every show restarts the five-second countdown.
        delayedHideControl();
    }

    public void hideControl() {
        Event event = new Event("kubus://player/notification/notify_control_show_change");
        event.data = false;
        mPlayerContext.getEventBus().postSticky(event);
    }

    protected void delayedHideControl() {
        // The handler holds nothing but hide timers, so clearing all its callbacks discards the
        // previous countdown. In DLNA mode nothing new is scheduled, and the controls stay
        // visible.
        mHandler.removeCallbacksAndMessages(null);
        if(!ModeManager.isDlna(mPlayerContext)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerContext != null) {
                        hideControl();
                    }
                }
            }, AUTO_HIDE_PLAY_CONTROL_TIME);
        }
    }

    @Subscribe(eventType = { "kubus://player/request/show_control_continue" },threadMode = ThreadMode.POSTING,priority = 1)
    public void continueShowControl(Event event){
        delayedHideControl();
    }

    @Subscribe(eventType = { "kubus://player/notification/on_ad_play_start" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onStartPlayAD(Event event) {
        hideControl();
    }

    @Subscribe(eventType = { "kubus://player/request/show_control" },threadMode = ThreadMode.POSTING,priority = 1)
    public void showControl(Event event) {
        // While the screen is locked the request is ignored; unlocking shows the controls through
        // onScreenLockStateChange.
        if (!ModeManager.isLockScreen(getPlayerContext())) {
            showControl();
        }
    }


    @Subscribe(eventType = { "kubus://player/request/hide_control" },threadMode = ThreadMode.POSTING,priority = 1)
    public void hideControl(Event event) {
        hideControl();
    }

    @Subscribe(eventType = { "kubus://player/notification/on_screen_lock_state_changed" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onScreenLockStateChange(Event event) {
        // The event data must be a Boolean.
        boolean isLock = (boolean) event.data;
        if(isLock){
            hideControl();
        } else {
            showControl();
        }
    }

    @Subscribe(eventType = { "kubus://gesture/notification/on_gesture_single_tap" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onGestureSingleTap(Event event) {
        onSingleTapConfirmed();
    }

    @Subscribe(eventType = { "kubus://dlna/notification/on_dlna_mode_change" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onDlnaModeChange(Event event){
        boolean isDlnaMode = (boolean) event.data;
        if(isDlnaMode){
            // The pending hide is cancelled. showControl then schedules no new one if ModeManager
            // already reports DLNA.
            mHandler.removeCallbacksAndMessages(null);
            showControl();
        }
    }

    @Subscribe(eventType = { "kubus://player/notification/on_real_video_start" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onRealVideoStart(Event event){
        // This posts a request instead of calling showControl directly, so the lock-screen check
        // in showControl(Event) still applies.
        getPlayerContext().getEventBus().post(new Event("kubus://player/request/show_control"));
    }

    @Subscribe(eventType = { "kubus://player/notification/on_new_request" },threadMode = ThreadMode.POSTING,priority = 1)
    public void onNewRequest(Event event){
        Event showControlChangeEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // Hides only when the sticky state says the controls are shown, which avoids posting a
        // needless false.
        if(showControlChangeEvent != null && (boolean)showControlChangeEvent.data){
            hideControl();
        }
    }
}
