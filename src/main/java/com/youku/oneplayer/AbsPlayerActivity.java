/*
 * Forwards lifecycle, configuration, focus, key and back events to a PlayerContextRegister, which
 * holds the PlayerContexts added here. Outside multi-window mode, pause and resume pass straight
 * through. In multi-window mode the signougatPaused flag decides whether they are forwarded, and
 * onStart and onStop send resume and pause themselves. Key and back events reach the superclass
 * only when the register does not consume them.
 */
package com.youku.oneplayer;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.youku.oneplayer.api.IPlayerContextRegister;
import com.youku.oneplayer.api.PlayerContextRegister;

@TargetApi(Build.VERSION_CODES.N)
public class AbsPlayerActivity extends FragmentActivity implements IPlayerContextRegister {

    private PlayerContextRegister mPlayerLifeCycleAdapter = new PlayerContextRegister();
    /**
     * True right after entering multi-window mode. It is cleared by the next forwarded resume or
     * by onStart in multi-window mode. While it is false, onPause and onResume forward nothing in
     * multi-window mode.
     */
    protected boolean signougatPaused;

    @Override
    public void addPlayerContext(PlayerContext playerContext) {
        mPlayerLifeCycleAdapter.addPlayerContext(playerContext);
    }

    @Override
    public void removePlayerContext(PlayerContext playerContext) {
        mPlayerLifeCycleAdapter.removePlayerContext(playerContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayerLifeCycleAdapter.onActivityCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Trace: after entering multi-window the flag is true, so this pause is forwarded and the
        // next resume clears the flag. A later pause while still in multi-window is skipped, and
        // pause then only comes from onStop.
        if (!isInMultiWindowMode()) {
            iteratorOnPause();
        } else if (signougatPaused) {
            iteratorOnPause();
        }

    }

    private void iteratorOnPause() {
        mPlayerLifeCycleAdapter.onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInMultiWindowMode()) {
            iteratorOnResume();
        } else if (signougatPaused) {
            iteratorOnResume();
            signougatPaused = false;
        }
    }

    private void iteratorOnResume() {
        mPlayerLifeCycleAdapter.onActivityResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isInMultiWindowMode()) {
            iteratorOnPause();
        }
        iteratorOnStop();
    }

    private void iteratorOnStop() {
        mPlayerLifeCycleAdapter.onActivityStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        iteratorOnStart();
        // In multi-window mode the register sees resume right after start, and the matching pause
        // is sent from onStop just before stop.
        if (isInMultiWindowMode()) {
            signougatPaused = false;
            iteratorOnResume();
        }
    }

    private void iteratorOnStart() {
        mPlayerLifeCycleAdapter.onActivityStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerLifeCycleAdapter.onActivityDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerLifeCycleAdapter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mPlayerLifeCycleAdapter.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mPlayerLifeCycleAdapter.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!mPlayerLifeCycleAdapter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        mPlayerLifeCycleAdapter.onMultiWindowModeChanged(isInMultiWindowMode);
        this.signougatPaused = isInMultiWindowMode;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean isInMultiWindowMode() {
        // Returns false below API level 24, where the superclass method does not exist, so the
        // multi-window branches never run there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && super.isInMultiWindowMode();
    }
}
