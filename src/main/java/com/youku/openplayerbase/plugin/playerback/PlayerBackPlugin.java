/*
 * Handles back navigation and pinch-scale gestures for the player by listening on the player's
 * event bus. Back-button clicks and activity back presses both go through back(), which reads the
 * sticky screen-mode event. In mode 0 it finishes the activity, and in modes 1 and 2 it switches
 * back to mode 0. When a scale gesture ends, the plugin switches to mode 1 on scale-up and to mode
 * 0 otherwise.
 */
package com.youku.openplayerbase.plugin.playerback;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

public class PlayerBackPlugin extends AbsPlugin {
    
    public PlayerBackPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        mAttachToParent = true;
        // Registers in the constructor, so the subscriber methods receive events from the moment
        // the plugin is built.
        getPlayerContext().getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_back_click"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void back(Event event) {
        back();
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_scale_end"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onGestureScaleEnd(Event event) {
        // Unboxes the event data, so null or non-Boolean data throws here.
        boolean isScaleUp = (Boolean) event.data;
        if (isScaleUp) {
            ModeManager.changeScreenMode(mPlayerContext, 1);
        } else {
            ModeManager.changeScreenMode(mPlayerContext, 0);
        }
    }

    public void back() {
        // When the plugin is inactive, nothing happens, and onBackPressed then leaves the event
        // unreleased.
        if (isActive()) {
            int mode = 0;
            // The sticky event holds the last posted screen mode; if none has been posted, mode 0
            // is assumed and the activity finishes.
            Event modeEvent = getPlayerContext().getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
            if(modeEvent != null) {
                // The cast needs Integer data; a null value would throw on unboxing.
                mode =(int) modeEvent.data;
                back(mode);
            } else {
                back(0);
            }
        }
    }
    
    public void back(int mode) {
        switch (mode) {
            case 0:
                getPlayerContext().getActivity().finish();
                break;
            case 1:
            case 2:
                ModeManager.changeScreenMode(mPlayerContext, 0);
                break;
            // Any mode other than 0, 1 or 2 is ignored.
            default:
                break;
        }
    }
    
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_back_press"}, threadMode = ThreadMode.POSTING, priority = 25)
    public void onBackPressed(Event event) {
        back();
        if(isActive()) {
            // The event is released only when the plugin is active, which is the only case in
            // which back() acted on it.
            mPlayerContext.getEventBus().release(event);
        }
    }
}
