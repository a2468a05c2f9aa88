/*
 * Lists the activity callbacks a player component receives, mirroring the activity's own life
 * cycle and key handling; EventPoster implements it by posting each one to the bus.
 */
package com.youku.oneplayer.api;

import android.view.KeyEvent;

/**
 * Receives the host Activity's life cycle from the ActivityCallbackManager.
 */
public interface ActivityLifeCycleListener {
    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    /** @return true when the back press was consumed */
    boolean onBackPressed();

    /** @return true when the key was consumed */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onMultiWindowModeChanged(boolean isInMultiWindowMode);
}
