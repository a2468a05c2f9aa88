/*
 * Acts as the presenter for GestureView, turning its touch callbacks into kubus notifications on
 * the player's event bus. Type 1 (horizontal scroll) goes to SeekManager. Other scroll types are
 * posted as scroll events that carry their type under "what". Scroll start, scroll and end
 * callbacks are all dropped in DLNA mode. SeekManager exists only after the view reports
 * inflation, and the view is shown once the real video start notification arrives.
 */
package com.youku.player2.plugin.gesture;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;

public class GesturePlugin extends AbsPlugin implements OnInflateListener {
    /**
     * Always true here; it gates whether pinch results are posted.
     */
    private boolean isHaveZoomGesture = true;
    private GestureView mGestureView;
    private SeekManager mSeekManager;

    public GesturePlugin(PlayerContext context, PluginConfig pluginConfig) {
        super(context, pluginConfig);
	
	// The view is built from the activity, the layer manager and this plugin's layer id, then
	// wired back so its callbacks reach this plugin.
	this.mGestureView = new GestureView(this.getPlayerContext().getActivity(),this.mPlayerContext.getLayerManager(),this.mLayerId);
        this.mGestureView.setPresenter(this);
        this.mGestureView.setOnInflateListener(this);
        this.mAttachToParent = true;
        // Registering is what lets onRealVideoStart receive its subscribed event.
        this.getPlayerContext().getEventBus().register(this);
    }

    public void onSingleTapConfirmed() {
        this.mPlayerContext.getEventBus().post(new Event("kubus://gesture/notification/on_gesture_single_tap"));
    }

    /**
     * Returning false makes GestureView fall back to the default double-tap handling.
     */
    public boolean onDoubleTap() {
        this.getPlayerContext().getEventBus().post(new Event("kubus://gesture/notification/on_gesture_double_tap"));
        return false;
    }

    /**
     * Types come from GestureView: 1 is horizontal, 2 is vertical on the left half, 3 is vertical
     * on the right half. Type 1 needs onInflate to have run, because mSeekManager is assigned
     * there.
     */
    public void onGestureStart(int type) {
        if (!ModeManager.isDlna(this.mPlayerContext)) {
            if (1 == type) {
                this.mSeekManager.onGestureStart();
            } else {
                Event event = new Event("kubus://gesture/notification/on_gesture_scroll_start");
                HashMap data = new HashMap(2);
                data.put("what", type);
                event.data = data;
                this.mPlayerContext.getEventBus().post(event);
            }
        }
    }

    /**
     * scaleup is true when the two fingers ended farther apart than they started.
     */
    public void onScaleEnd(boolean scaleup) {
	if(this.isHaveZoomGesture){
            Event event = new Event("kubus://gesture/notification/on_gesture_scale_end");
            event.data = scaleup;
            this.getPlayerContext().getEventBus().post(event);
	}
    }

    public void onGestureEnd(int type) {
        if (!ModeManager.isDlna(this.mPlayerContext)) {
            if (1 == type) {
                this.mSeekManager.onGestureEnd();
            } else if (!ModeManager.isDlna(this.mPlayerContext)) {
                Event event = new Event("kubus://gesture/notification/on_gesture_scroll_end");
                HashMap data = new HashMap(2);
                data.put("what", type);
                event.data = data;
                this.mPlayerContext.getEventBus().post(event);
            }
        }
    }

    /**
     * v is the scroll distance in pixels, already truncated to a whole number by GestureView.
     */
    public void onScroll(int type, float v) {
        if (!ModeManager.isDlna(this.mPlayerContext)) {
            if (1 == type) {
                this.mSeekManager.onScroll(v);
            } else {
                Event event = new Event("kubus://gesture/notification/on_gesture_scroll");
                HashMap data = new HashMap(2);
                data.put("what", type);
                data.put("value", v);
                event.data = data;
                this.mPlayerContext.getEventBus().post(event);
            }
        }
    }

    /**
     * The inflated view is passed as the anchor whose width SeekManager uses to scale seek speed.
     */
    public void onInflate() {
        this.mSeekManager = new SeekManager(this, this.mGestureView.getInflatedView());
    }

    /**
     * POSTING mode runs this on the thread that posted the notification.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
	this.mGestureView.show();
    }
}
