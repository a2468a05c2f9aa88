/*
 * Fans activity events out to three listener lists: lifecycle, window focus and configuration
 * change. Listeners are called in the order they were added, and one added twice is called twice;
 * nothing removes a listener. Back and key events stop at the first lifecycle listener that
 * returns true, and that result is returned as "consumed". The intent, activity result, search and
 * low-memory callbacks only log or do nothing.
 */
package com.youku.oneplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import com.youku.kubus.NoProguard;
import com.youku.oneplayer.api.ActivityLifeCycleListener;
import com.youku.oneplayer.api.ConfigurationChangeListener;
import com.youku.oneplayer.api.IActivityCallbackManager;
import com.youku.oneplayer.api.WindowFocusChangeListener;

import java.util.ArrayList;
import java.util.List;

@NoProguard
public class ActivityCallbackManager implements IActivityCallbackManager {
    private static final String TAG = "ActivityCallbackManager";

    /**
     * Receives create, start, resume, pause, stop, destroy, multi-window, back and key events.
     */
    private List<ActivityLifeCycleListener> mActivityLifeCycleListeners = new ArrayList<>();
    private List<WindowFocusChangeListener> mWindowFocusChangeListeners = new ArrayList<>();
    private List<ConfigurationChangeListener> mConfigurationChangeListeners = new ArrayList<>();

    //标记是否onpause
    private boolean isOnPause;

    //实现onDestroy的幂等性
    private boolean isDestroyed;

    public void onCreate() {
        for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
            activityLifeCycleListener.onActivityCreate();
        }
    }

    public void onPause() {
        // Set before the listeners run, so a listener that calls isOnPause during onActivityPause
        // already sees true. onResume clears it in the same order.
        isOnPause = true;
        for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
            activityLifeCycleListener.onActivityPause();
        }
    }

    public void onResume() {
        isOnPause = false;
        for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
            activityLifeCycleListener.onActivityResume();
        }
    }

    public void onStart() {
        for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
            activityLifeCycleListener.onActivityStart();
        }
    }

    public void onStop() {
        for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
            activityLifeCycleListener.onActivityStop();
        }
    }

    public void onDestroy() {
        // The flag is set only after the loop. If a listener throws, isDestroyed stays false and a
        // later call notifies all listeners again.
        if (!isDestroyed) {
            for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
                activityLifeCycleListener.onActivityDestroy();
            }
            isDestroyed = true;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ConfigurationChangeListener listener : mConfigurationChangeListeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent:" + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + " " + resultCode + " " + data);
    }

    /**
     * Always reports the search request as not handled.
     */
    public boolean onSearchRequested() {

        return false;
    }

    public void onLowMemory() {

    }

    /**
     * With listeners A then B, if A returns true, B is never asked. If both return false the
     * result is false, as it is with no listeners.
     */
    public boolean onBackPressed() {
        for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
            if (activityLifeCycleListener.onBackPressed()) {
                return true;
            }
        }

        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
            if (activityLifeCycleListener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        for (WindowFocusChangeListener windowFocusChangeListener : mWindowFocusChangeListeners) {
            windowFocusChangeListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Only lifecycle listeners hear of mode changes; focus and configuration listeners are not
     * told.
     */
    public void onActivityMultiWindowModeChanged(boolean isInMultiWindowMode) {

        for (ActivityLifeCycleListener activityLifeCycleListener : mActivityLifeCycleListeners) {
            activityLifeCycleListener.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public void addActivityLifeCycleListener(ActivityLifeCycleListener lifeCycleListener) {
        mActivityLifeCycleListeners.add(lifeCycleListener);
    }

    @Override
    public void addWindowFocusChangeListener(WindowFocusChangeListener windowFocusChangeListener) {
        mWindowFocusChangeListeners.add(windowFocusChangeListener);
    }

    @Override
    public void addConfigurationChangeListener(ConfigurationChangeListener configurationChangeListener) {
        mConfigurationChangeListeners.add(configurationChangeListener);
    }

    /**
     * Reflects whichever of onPause and onResume ran last. It is false before either has run.
     */
    public boolean isOnPause() {
        return isOnPause;
    }

}
