/*
 * Turns horizontal scrolls into a seek position and posts start, changed and stop seek
 * notifications. onGestureStart snapshots the player's current position and duration. Each
 * onScroll moves the position by a pixel-scaled amount clamped to [0, duration]. onGestureEnd
 * posts the final value and resets the position to -1. The calls must arrive in that order,
 * because the scroll math relies on the duration captured at start.
 */
package com.youku.player2.plugin.gesture;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

public class SeekManager {
    private int mCurPosition;
    private int mDuration;
    private GesturePlugin mPlugin;
    /**
     * Milliseconds of seek per scrolled pixel. It starts at 5000 and is recomputed on every
     * scroll.
     */
    private int progress_zoom;
    private boolean isHaveProgressGesture;
    private View mView;

    public SeekManager(GesturePlugin plugin, View anchor) {
        this.progress_zoom = 5000;
        this.isHaveProgressGesture = true;
        this.mCurPosition = -1;
        this.mPlugin = plugin;
        this.mView = anchor;
    }

    public void onScroll(float distanceX) {
		if(this.isHaveProgressGesture){
			// Integer math: a 600000 ms duration on a 1500px-wide view gives 600000/1500 = 400,
			// then 400/4 = 100 ms per pixel.
			this.progress_zoom = this.mDuration/ mView.getWidth() / 4;
			// Subtracting makes a leftward move (positive distance) seek back. At 100 ms per
			// pixel, distance 10 moves back 1000 ms.
			this.mCurPosition = (int) (((float) this.mCurPosition) - (((float) this.progress_zoom) * distanceX));
			if(this.mCurPosition > this.mDuration) {
				this.mCurPosition = this.mDuration;
			} else if(this.mCurPosition < 0) {
				this.mCurPosition = 0;
			}

			postProgressChanged(this.getPlayerContext().getEventBus(), this.mCurPosition, true);
		}    }

    public void onGestureEnd() {
	if(this.isHaveProgressGesture){
            postStopTrackingTouch(this.getPlayerContext().getEventBus(), this.mCurPosition, true);
            // -1 marks that no gesture is in progress until the next start.
            this.mCurPosition = -1;
	}    }

    public void onGestureStart() {
	if(this.isHaveProgressGesture){
            this.mCurPosition = this.getPlayerContext().getPlayer().getCurrentPosition();
            this.mDuration = this.getPlayerContext().getPlayer().getDuration();
            postStartTrackingTouch(this.getPlayerContext().getEventBus(), this.mCurPosition, true);	
	}
	}

    /**
     * All three posters share one payload: progress in ms plus the is_gesture flag.
     */
    public static void postProgressChanged(EventBus bus, int msec, boolean isGesture) {
        Event evt = new Event("kubus://player/notification/on_seek_changed");
        HashMap data = new HashMap(4);
        data.put("progress", msec);
        data.put("is_gesture", isGesture);
        evt.data = data;
        bus.post(evt);
    }

    public static void postStopTrackingTouch(EventBus bus, int msec, boolean isGesture) {
        Event evt = new Event("kubus://player/notification/on_seek_stop");
        HashMap data = new HashMap(4);
        data.put("progress", msec);
        data.put("is_gesture", isGesture);
        evt.data = data;
        bus.post(evt);
    }

    public static void postStartTrackingTouch(EventBus bus, int msec, boolean isGesture) {
        Event evt = new Event("kubus://player/notification/on_seek_start");
        HashMap data = new HashMap(4);
        data.put("progress", msec);
        data.put("is_gesture", isGesture);
        evt.data = data;
        bus.post(evt);
    }

    public PlayerContext getPlayerContext() {
        return this.mPlugin.getPlayerContext();
    }
}
