/*
 * Passes each Activity lifecycle, key, multi-window, window-focus and configuration callback it
 * receives on to every registered PlayerContext. Contexts are added and removed through the
 * IPlayerContextRegister methods and kept in one shared set. Each callback loops over that set and
 * calls the matching method on the context's activity callback manager. Back-press and key-down
 * stop at the first manager that returns true and report the event as handled; otherwise they
 * return false. A context receives only callbacks that arrive while it is registered.
 */
package com.youku.oneplayer.api;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.youku.oneplayer.PlayerContext;

import java.util.HashSet;
import java.util.Set;

/**
 * 播放器上下文注册器
 */
public final class PlayerContextRegister implements ActivityLifeCycleListener, ConfigurationChangeListener, IPlayerContextRegister, WindowFocusChangeListener {

    /**
     * 播放器上下文列表
     */
    protected Set<PlayerContext> mPlayerContexts = new HashSet<>();

    /**
     * 添加播放器上下文
     * @param value 播放器上下文
     */
    @Override
    public void addPlayerContext(PlayerContext value) {
        // Membership depends on PlayerContext's equals and hashCode, so adding an equal context
        // twice keeps a single entry.
        if (!mPlayerContexts.contains(value)) {
            mPlayerContexts.add(value);
        }
    }

    /**
     * 移除播放器上下文
     * @param value 播放器上下文
     */
    @Override
    public void removePlayerContext(PlayerContext value) {
        // Removing a context that was never added changes nothing; once removed, a context
        // receives no further callbacks from this register.
        if (mPlayerContexts.contains(value)) {
            mPlayerContexts.remove(value);
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onActivityCreate
     */
    @Override
    public void onActivityCreate() {
        // HashSet iteration order is unspecified, so contexts are not called in the order they
        // were added. A forwarded call that adds or removes a context while the loop runs makes
        // the iterator throw ConcurrentModificationException.
        for (PlayerContext playerContext : mPlayerContexts) {
            playerContext.getActivityCallbackManager().onCreate();
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onActivityPause
     */
    @Override
    public void onActivityPause() {
        for (PlayerContext playerContext : mPlayerContexts) {
            playerContext.getActivityCallbackManager().onPause();
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onActivityResume
     */
    @Override
    public void onActivityResume() {
        for (PlayerContext playerContext : mPlayerContexts) {
            playerContext.getActivityCallbackManager().onResume();
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onActivityStart
     */
    @Override
    public void onActivityStart() {
        for (PlayerContext playerContext : mPlayerContexts) {
            playerContext.getActivityCallbackManager().onStart();
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onActivityStop
     */
    @Override
    public void onActivityStop() {
        for (PlayerContext playerContext : mPlayerContexts) {
            playerContext.getActivityCallbackManager().onStop();
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onActivityDestroy
     */
    @Override
    public void onActivityDestroy() {
        // Contexts stay registered after destroy is forwarded; only removePlayerContext takes them
        // out.
        for (PlayerContext playerContext : mPlayerContexts) {
            playerContext.getActivityCallbackManager().onDestroy();
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onBackPressed
     */
    @Override
    public boolean onBackPressed() {
        // Stops at the first manager that returns true, and the remaining contexts are not asked.
        // Because set order is unspecified, which context wins is not fixed when several would
        // handle the press. With no contexts the result is false.
        for (PlayerContext playerContext : mPlayerContexts) {
            if(playerContext.getActivityCallbackManager().onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 所有PlayerContext的Activity生命周期走onKeyDown
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same first-true rule as onBackPressed and passes keyCode and event unchanged
        // to each manager.
        for (PlayerContext playerContext : mPlayerContexts) {
            if(playerContext.getActivityCallbackManager().onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 所有PlayerContext的Activity生命周期走onMultiWindowModeChanged
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        for (PlayerContext playerContext : mPlayerContexts) {
            // Forwarded under the manager's name onActivityMultiWindowModeChanged, with the flag
            // passed unchanged.
            playerContext.getActivityCallbackManager().onActivityMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onWindowFocusChanged
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        for (PlayerContext playerContext : mPlayerContexts) {
            playerContext.getActivityCallbackManager().onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * 所有PlayerContext的Activity生命周期走onConfigurationChanged
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (PlayerContext playerContext : mPlayerContexts) {
            playerContext.getActivityCallbackManager().onConfigurationChanged(newConfig);
        }
    }
}
