/*
 * Keeps the player container's size and the activity's requested orientation in step with three
 * layout modes: small 16:9, landscape full screen and vertical full screen. Mode requests from the
 * event bus go to goSmall, goFullScreen or goVertical, which set the vertical flag and request an
 * orientation. The resulting configuration change, or a manual refresh when the orientation is
 * already right, reaches changeConfiguration, which sizes the container, stores mMode and
 * announces it. Tilt callbacks from DeviceOrientationHelper are delayed on one shared handler, and
 * they respect the lock flag and the system auto-rotate setting. A settings observer keeps the
 * helper's current orientation in line with the requested one, and the activity-destroy event
 * tears this down.
 */
package com.youku.player2.plugin.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.ConfigurationChangeListener;
import com.youku.player.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器屏幕切换控制类
 */
public class ScreenOrientationControlImp implements ConfigurationChangeListener, DeviceOrientationHelper.OrientationChangeCallback {

    /**
     * Shared by all four tilt callbacks and the rotation observer, so
     * removeCallbacksAndMessages(null) cancels whichever request is pending. It is built without a
     * Looper argument, so it binds to the thread that constructs this object.
     */
    private Handler layoutHandler = new Handler();

    /**
     * Milliseconds a tilt-triggered request waits; a newer tilt inside this window replaces the
     * pending one.
     */
    private int DELAY_TIME = 500;

    /**
     * Layout mode last applied: 0 small, 1 landscape full screen, 2 vertical full screen. It is
     * posted as event data and compared with 1 for listeners.
     */
    private int mMode = 0;
    private final PlayerContext mPlayerContext;
    private DeviceOrientationHelper mOrientationHelper;
    private Activity mActivity;
    private ViewGroup mContainerView;
    private final Context mContext;

    /**
     * When true, tilt callbacks hold or force a landscape orientation instead of following the
     * sensor.
     */
    private boolean isLockScreen;
    private boolean isFullScreen;
    /**
     * Chooses vertical over small layout when changeConfiguration sees a configuration that does
     * not qualify as full screen.
     */
    private boolean isVerticalFullScreen;

    /**
     * Called in insertion order on every layout change; nothing removes entries, and a listener
     * added twice is called twice.
     */
    private List<ScreenOrientationListener> mOrientationListeners = new ArrayList<>();

    /**
     * mRotationObserver's field initializer runs before this body, so it is non-null when
     * registered. The container is sized to 16:9 at once, so the player container view must be
     * non-null here. The helper is created disabled, so no tilt callbacks arrive until
     * setOrientationEnable.
     */
    public ScreenOrientationControlImp(final PlayerContext playerContext) {
        mPlayerContext = playerContext;
        mContext = mPlayerContext.getContext();
        mActivity = mPlayerContext.getActivity();
        if(mPlayerContext.getActivityCallbackManager() != null) {
            mPlayerContext.getActivityCallbackManager().addConfigurationChangeListener(this);
        }
        mPlayerContext.getEventBus().register(this);
        mContainerView = playerContext.getPlayerContainerView();
        setSmallLayoutParam();
        mOrientationHelper = new DeviceOrientationHelper(mActivity, this);
        mOrientationHelper.disable();
        mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, mRotationObserver);
    }

    /**
     * 全屏播放
     */
    public void goFullScreen() {
        // Unlocked, sensor landscape lets the device flip between both landscapes; locked, a fixed
        // landscape is requested.
        if (!isLockScreen) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        isFullScreen = true;
        isVerticalFullScreen = false;
        //已是横屏时不会触发配置变化，手动刷新布局
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Configuration c = mActivity.getResources().getConfiguration();
            changeConfiguration(c);
        }
        mOrientationHelper.isFromUser();
    }

    /**
     * Landscape counts as full screen outside multi-window, or inside it only when the visible
     * frame is within 100 px of the display in both width and height. Otherwise
     * isVerticalFullScreen picks vertical or small. For example, landscape split screen with
     * display width 2340 and frame width 1160 differs by 1180, so the small path runs, which in
     * landscape multi-window uses the split layout.
     */
    protected void changeConfiguration(Configuration newConfig) {
        boolean horizontal = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if((horizontal && (!isInMultiWindowMode()||(isEqsFrameWidth()&&isEqsFrameheight())))) {
            setPlayerFullScreen();
        }else if(!isVerticalFullScreen) {
            setPlayerSmall();
            // Both non-full paths reset the helper's fromUser flag; the full-screen path leaves it
            // alone.
            if(mOrientationHelper != null) {
                mOrientationHelper.fromUser = false;
            }
        }else{
            setPlayerVertical();
            if(mOrientationHelper != null) {
                mOrientationHelper.fromUser = false;
            }
        }
    }

    /**
     * 播放器变成小屏
     */
    private void setPlayerSmall() {
        // Restores the status bar that setPlayerFullScreen hid.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if( isInMultiWindowModeAndLand()) {
            setMultiWindowModeAndLandLayoutParam();
        }else {
            setSmallLayoutParam();

        }

        // The mode is stored after the layout is set, so the event and listeners see the new mode.
        mMode = 0;
        notifyScreenOrientationChange();
    }

    /**
     * Width is the default display width and height is ceil(width * 9 / 16); for 1080 that is 9720
     * / 16 = 607.5, giving 608. Nothing happens while the container has no layout params.
     */
    private void setSmallLayoutParam() {
        if(mContainerView.getLayoutParams() != null) {
            WindowManager mWindowManager =  (WindowManager)mActivity.getSystemService(Activity.WINDOW_SERVICE);
            int width=mWindowManager.getDefaultDisplay().getWidth();
            mContainerView.getLayoutParams().width = width;
            mContainerView.getLayoutParams().height = (int)Math.ceil(width * 9 / 16f);
            mContainerView.requestLayout();
        }
    }

    /**
     * Lays out the container for landscape split screen. A frame narrower than the display by
     * under 100 px fills the parent instead. Otherwise the height is the display height and the
     * width is the frame width.
     */
    private void setMultiWindowModeAndLandLayoutParam() {
        if(mContainerView.getLayoutParams() != null) {
            WindowManager mWindowManager =  (WindowManager)mActivity.getSystemService(Activity.WINDOW_SERVICE);
            int width=mWindowManager.getDefaultDisplay().getWidth();
            // Default 16:9 height, kept only if the landscape multi-window check below fails.
            int height = (int)Math.ceil(width * 9 / 16f);
            int windowWidth = getWindowWidth();
            int frameHeight = 0;
            int frameWidth = 0;
            if(isInMultiWindowModeAndLand()) {
                // Example: window width 2340 and frame width 2300 differ by 40, so the container
                // just fills its parent.
                if((windowWidth-getFrameWidth())  < 100){
                    getStateBarHeight();
                    setFullLayoutParam();
                    return;
                }else {
                    int statusHeight = getFrameTop();
                    frameWidth = getFrameWidth();
                    WindowManager wm = (WindowManager) mContainerView.getContext().getSystemService(Context.WINDOW_SERVICE);
                    frameHeight = wm.getDefaultDisplay().getHeight();
                    // On one brand the status bar height is subtracted from the height; on other
                    // devices the window is made full screen instead, so the full display height
                    // is kept.
                    if(((windowWidth-getFrameWidth()) > 100)&&(getDeviceBrand().contains("OPPO"))){
                        frameHeight = frameHeight - getStateBarHeight();
                    }else {
                        if(mActivity != null) {
                            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }else {
                            frameHeight = frameHeight - statusHeight;
                        }
                    }
                    height = frameHeight;
                    windowWidth = getWindowWidth();
                    // On one model the width is raised to at least half the window width.
                    if(getSystemModel().contains("X20")&&frameWidth < windowWidth/2) {
                        frameWidth = windowWidth/2;
                    }
                }
            }
            ViewGroup.LayoutParams layoutParams = mContainerView.getLayoutParams();
            // -1 is MATCH_PARENT outside multi-window; inside it, a computed frame width replaces
            // the window width.
            if(!isInMultiWindowMode()) {
                windowWidth = -1;
            }else if(frameWidth != 0){
                windowWidth = frameWidth;
            }
            layoutParams.width = windowWidth;
            mContainerView.getLayoutParams().height = height;
            mContainerView.requestLayout();
        }
    }

    /**
     * Returns the resources' display-metrics width on API 17 and later, the default display's
     * metrics width below that, and 0 without an activity.
     */
    private int getWindowWidth() {
        int width = 0;
        if (mActivity != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                Point outSize = new Point();
                mActivity.getWindowManager().getDefaultDisplay().getRealSize(outSize);
                width = mActivity.getResources().getDisplayMetrics().widthPixels;
            } else {
                DisplayMetrics outMetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                width = outMetrics.widthPixels;
            }
        }
        return width;
    }

    /**
     * Hides the status bar, then fills the parent in both directions.
     */
    private void setPlayerFullScreen() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setFullLayoutParam();

        mMode = 1;
        notifyScreenOrientationChange();
    }

    /**
     * Does nothing while the container has no layout params.
     */
    private void setFullLayoutParam() {
        ViewGroup.LayoutParams layoutParams = mContainerView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mContainerView.requestLayout();
        }
    }

    /**
     * 小屏播放
     */
    public void goSmall() {
        // The flags are cleared first so changeConfiguration picks the small layout. The manual
        // refresh runs because requesting portrait while already portrait brings no configuration
        // change.
        isFullScreen = false;
        isVerticalFullScreen = false;
        //已是竖屏时不会触发配置变化，手动刷新布局
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Configuration c = mActivity.getResources().getConfiguration();
            changeConfiguration(c);
        }
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mOrientationHelper.isFromUser();

    }

    /**
     * 竖屏全屏播放
     */
    public void goVertical() {
        // Same steps as goSmall, but the vertical flag is set, so changeConfiguration picks
        // setPlayerVertical.
        isFullScreen = false;
        isVerticalFullScreen = true;
        //已是竖屏时不会触发配置变化，手动刷新布局
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Configuration c = mActivity.getResources().getConfiguration();
            changeConfiguration(c);
        }
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mOrientationHelper.isFromUser();
    }


    /**
     * 播放器变成竖屏模式
     */
    private void setPlayerVertical() {
        // The status bar stays visible while the container fills its parent.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullLayoutParam();
        mMode = 2;
        notifyScreenOrientationChange();
    }


    public boolean isFullScreen() {
        // Answers from ModeManager, not from this object's own flags.
        return ModeManager.isFullScreen(mPlayerContext);
    }

    public boolean isLockScreen() {
        return isLockScreen;
    }

    public boolean isVerticalFullScreen() {
        return ModeManager.isVerticalFullScreen(mPlayerContext);
    }

    public void addScreenOrientationListener(ScreenOrientationListener screenOrientationListener) {
        mOrientationListeners.add(screenOrientationListener);
    }
    /**
     * Runs when the system auto-rotate setting changes and tells the helper which orientation the
     * activity currently requests. It is skipped while the activity is finishing.
     */
    private ContentObserver mRotationObserver = new ContentObserver(layoutHandler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Requested orientations outside the cases below, such as unspecified or sensor, leave
            // this portrait default.
            DeviceOrientationHelper.DeviceOrientation orientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_PORTRAIT;
            if (mOrientationHelper != null && !mActivity.isFinishing()) {
                switch (mActivity.getRequestedOrientation()) {
                    case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                        orientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_PORTRAIT;
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                        orientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_LANDSCAPE;
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                        orientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                        orientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    default:
                        break;
                }
                mOrientationHelper.setCurrentOrientation(orientation);
            }

        }
    };
    /**
     * 通知屏幕变化
     */
    private void notifyScreenOrientationChange() {
        Event event = new Event();
        // Posted sticky, so subscribers that register later still get the last mode.
        event.type = "kubus://player/notification/on_screen_mode_changed";
        event.data = mMode;
        mPlayerContext.getEventBus().postSticky(event);
        for (ScreenOrientationListener screenOrientationListener : this.mOrientationListeners) {
            // Listeners receive whether the layout just applied is landscape full screen.
            screenOrientationListener.onScreenOrientationChanged(mMode == 1);
        }
    }

    /**
     * 横屏变成竖屏 调用后加延时
     */
    @Override
    public void land2Port() {

        // Ignored while the player reports state 0, 10 or 11. Otherwise, after the delay and only
        // when unlocked: portrait stays, reverse portrait becomes portrait, and any other request
        // becomes portrait only if auto-rotate is on. Example: sensor landscape with auto-rotate
        // off stays as it is.
        if(mPlayerContext.getPlayer() != null
                && (mPlayerContext.getPlayer().getCurrentState() == 0
                || mPlayerContext.getPlayer().getCurrentState() == 10
                || mPlayerContext.getPlayer().getCurrentState() == 11)) {
            return;
        }

        // Clears every pending runnable on the shared handler, so only the latest tilt within the
        // delay takes effect.
        layoutHandler.removeCallbacksAndMessages(null);
        layoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLockScreen) {
                    try {
                        // Exceptions here are swallowed silently.
                        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            return;
                        } else if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (autoRotateOn(mPlayerContext.getContext())) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }, DELAY_TIME);

    }

    /**
     * 竖屏变成横屏 调用后加延时
     */
    @Override
    public void port2Land() {

        // Same state gate and delay as land2Port, but it also runs while locked, unless the lock
        // holds reverse landscape.
        if(mPlayerContext.getPlayer() != null
                && (mPlayerContext.getPlayer().getCurrentState() == 0
                || mPlayerContext.getPlayer().getCurrentState() == 10
                || mPlayerContext.getPlayer().getCurrentState() == 11)) {
            return;
        }

        layoutHandler.removeCallbacksAndMessages(null);
        layoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!(isLockScreen && mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                        // Landscape stays; reverse or sensor landscape becomes fixed landscape, so
                        // the sensor stops flipping it. Any other request becomes landscape only
                        // when auto-rotate is on.
                        switch (mActivity.getRequestedOrientation()) {
                            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                                return;
                            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                break;
                            default:
                                if (autoRotateOn(mPlayerContext.getContext())) {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, DELAY_TIME);
    }

    @Override
    public void reverseLand() {

        // Same state gate and delay as the other tilt callbacks.
        if(mPlayerContext.getPlayer() != null
                && (mPlayerContext.getPlayer().getCurrentState() == 0
                || mPlayerContext.getPlayer().getCurrentState() == 10
                || mPlayerContext.getPlayer().getCurrentState() == 11)) {
            return;
        }

        layoutHandler.removeCallbacksAndMessages(null);
        layoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While locked, turning to reverse landscape forces plain landscape unless the
                // lock already holds reverse landscape.
                if (isLockScreen && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    // Reverse landscape stays; landscape or sensor landscape becomes fixed reverse
                    // landscape. Any other request changes only when auto-rotate is on.
                    switch (mActivity.getRequestedOrientation()) {
                        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                            return;
                        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            break;
                        default:
                            if (autoRotateOn(mPlayerContext.getContext())) {
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                            break;
                    }
                }

            }
        }, DELAY_TIME);
    }

    /**
     * port_reverse
     */
    @Override
    public void reversePort() {

        // Mirror of land2Port: when unlocked, portrait becomes reverse portrait, and other
        // requests change only with auto-rotate on.
        if(mPlayerContext.getPlayer() != null
                && (mPlayerContext.getPlayer().getCurrentState() == 0
                || mPlayerContext.getPlayer().getCurrentState() == 10
                || mPlayerContext.getPlayer().getCurrentState() == 11)) {
            return;
        }

        layoutHandler.removeCallbacksAndMessages(null);
        layoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLockScreen) {
                    if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        return;
                    } else if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    } else if (autoRotateOn(mPlayerContext.getContext())) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                }
            }
        }, DELAY_TIME);
    }

    /**
     * Only a landscape configuration is pinned. Rotations 0 and 90 map to landscape, and 180, 270
     * or any other value maps to reverse landscape. In portrait only the flag is set.
     */
    public void lockScreen() {
        isLockScreen = true;

        switch (mActivity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_90:
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;

                    case Surface.ROTATION_180:
                    case Surface.ROTATION_270:
                    default:
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        break;
                }

                break;

            default:
                break;
        }
    }

    /**
     * 退出手动锁屏状态，param:是否为全屏状态
     * @param isFullScreen  是否是全屏状态
     */
    public void unLockScreen(boolean isFullScreen) {
        // In full screen, sensor landscape is restored so both landscapes follow the device;
        // otherwise the helper is told the current orientation is landscape.
        isLockScreen = false;
        if (isFullScreen) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            mOrientationHelper.setCurrentOrientation(DeviceOrientationHelper.DeviceOrientation.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onFullScreenPlayComplete() {

    }

    /**
     * Configuration changes delivered by the activity callback manager drive the layout choice.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        changeConfiguration(newConfig);

    }


    /**
     * Disables tilt tracking, drops pending delayed requests and unregisters the settings
     * observer.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        mOrientationHelper.disable();
        layoutHandler.removeCallbacksAndMessages(null);
        mContext.getContentResolver().unregisterContentObserver(mRotationObserver);
    }

    /**
     * Null-guarded wrappers used by the event handlers below.
     */
    public void setOrientationDisable() {
        if (mOrientationHelper != null) {
            mOrientationHelper.disable();
        }
    }

    public void setOrientationEnable() {
        if (mOrientationHelper != null) {
            mOrientationHelper.enable();
        }
    }

    @Subscribe(eventType = "kubus://screen/notification/orientation_disable", priority = 1, threadMode = ThreadMode.POSTING)
    public void setOrientationDisable(Event event) {
        setOrientationDisable();
    }

    @Subscribe(eventType = "kubus://screen/notification/orientation_enable", priority = 1, threadMode = ThreadMode.POSTING)
    public void setOrientationEnable(Event event) {
        setOrientationEnable();
    }

    /**
     * Event data must be a Boolean. Unlocking through this event always passes true, so it
     * restores sensor landscape.
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed",priority = 1,threadMode = ThreadMode.POSTING)
    public void onScreenLockStateChange(Event event) {
        boolean tLock = (Boolean)event.data;
        if (tLock){
            lockScreen();
        }else{
            unLockScreen(true);
        }
    }
    /**
     * Modes 0, 1 and 2 are applied only when ModeManager does not already report that mode; null
     * and any other value are ignored.
     */
    @Subscribe(eventType = "kubus://player/request/screen_mode_change",priority = 1,threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event){
        Integer tMode = (Integer)event.data;
        if (tMode == null) {
            return;
        }

        switch (tMode) {
            case 0:
                if (!ModeManager.isSmallScreen(mPlayerContext)) {
                    goSmall();
                }
                break;
            case 1:
                if (!ModeManager.isFullScreen(mPlayerContext)) {
                    goFullScreen();
                }
                break;
            case 2:
                if (!ModeManager.isVerticalFullScreen(mPlayerContext)) {
                    goVertical();
                }
                break;
        }
    }
    /**
     * Build values read by the device-specific branches of the split-screen layout.
     */
    public static String getSystemModel() {
        String model = Build.MODEL;
        return model;
    }
    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        return brand;
    }
    private boolean isLand() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Top of the decor view's visible display frame, 0 without an activity; used as the status bar
     * offset.
     */
    private int getFrameTop() {
        Rect localRect = new Rect();
        int val = 0;
        if (mActivity != null) {
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
            val = localRect.top;
        }
        return val;
    }

    /**
     * Returns -1 when the platform has no status bar height resource.
     */
    private int getStateBarHeight() {
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * False below API 24 or without an activity; an exception is logged and counts as false.
     */
    public boolean isInMultiWindowMode() {
        boolean isInMultiWindowMode = false;
        try {
            if(Build.VERSION.SDK_INT >= 24 && mActivity != null) {
                isInMultiWindowMode = mActivity.isInMultiWindowMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInMultiWindowMode;
    }

    /**
     * Requires multi-window mode and a landscape configuration, with null guards along the way.
     */
    public boolean isInMultiWindowModeAndLand() {
        return (mActivity != null)&&(mActivity.getResources() != null)&&(mActivity.getResources().getConfiguration() != null)&& isInMultiWindowMode() && (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * True when the display width exceeds the visible frame width by less than 100 px; for example
     * 2340 and 2340 gives true, and 2340 and 1160 gives false.
     */
    private boolean isEqsFrameWidth() {
        boolean isEqsFrameWidth = false;
        if(mActivity != null) {
            WindowManager mWindowManager =  (WindowManager)mActivity.getSystemService(Activity.WINDOW_SERVICE);
            int width =mWindowManager.getDefaultDisplay().getWidth();
            Logger.d("SPLIT_SCREEN", "isEqsFrameWidth-width:"+width);
            isEqsFrameWidth = ((width-getFrameWidth())  < 100);
        }
        return isEqsFrameWidth;
    }

    private int getFrameWidth() {
        Rect localRect = new Rect();
        int val = 0;
        if (mActivity != null) {
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
            val = localRect.width();
            Logger.d("SPLIT_SCREEN", "getFrameWidth-width:"+val);
        }
        return val;
    }

    /**
     * Height counterpart of isEqsFrameWidth, using the same 100 px margin.
     */
    private boolean isEqsFrameheight() {
        boolean isEqsFrameheight = false;
        if(mActivity != null) {
            WindowManager mWindowManager =  (WindowManager)mActivity.getSystemService(Activity.WINDOW_SERVICE);
            int height =mWindowManager.getDefaultDisplay().getHeight();
            Logger.d("SPLIT_SCREEN", "isEqsFrameheight-height:"+height);
            isEqsFrameheight = ((height-getFrameHeight())  < 100);
        }
        return isEqsFrameheight;
    }

    private int getFrameHeight() {
        Rect localRect = new Rect();
        int val = 0;
        if (mActivity != null) {
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
            val = localRect.height();
        }
        return val;
    }

    /**
     * True only when the setting equals 1. A missing setting defaults to 0, and any exception
     * gives false.
     */
    public boolean autoRotateOn(Context context){
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
