/*
 * Fans red dot updates for the moment and more entries out to each registered listener, and
 * reports whether any listener says moments have updates. Listeners stay in a list until they are
 * removed or cleared. getInstance creates a shared instance on its first call.
 */
package com.selvanix.music.common.service.business.home;

import java.util.ArrayList;
import java.util.List;

public class HomeRedDotManager {

    private static HomeRedDotManager instance = null;

    public static HomeRedDotManager getInstance() {
        if (instance == null) {
            instance = new HomeRedDotManager();
        }

        return instance;
    }

    private List<HomeRedDotListener> mHomeRedDotListeners;

    public HomeRedDotManager() {
        mHomeRedDotListeners = new ArrayList<>();
    }

    public void addRedDotListener(HomeRedDotListener homeRedDotListener) {
        // Null listeners are ignored. A listener added twice is stored twice and notified twice.
        if (homeRedDotListener != null) {
            mHomeRedDotListeners.add(homeRedDotListener);
        }
    }

    public void removeRedDotListener(HomeRedDotListener homeRedDotListener) {
        if (homeRedDotListener != null) {
            // Each call removes one occurrence of the listener.
            mHomeRedDotListeners.remove(homeRedDotListener);
        }
    }

    public void clear() {
        mHomeRedDotListeners.clear();
    }

    public void updateMomentRedDot(boolean isShow) {
        for (HomeRedDotListener redDotListener : mHomeRedDotListeners) {
            redDotListener.updateMomentRedDot(isShow);
        }
    }

    public boolean isMomentHasUpdates() {
        // Stops at the first listener reporting updates. With no listeners the answer is false.
        for (HomeRedDotListener redDotListener : mHomeRedDotListeners) {
            if (redDotListener.isMomentHasUpdates()) {
                return true;
            }
        }
        return false;
    }

    public void updateMoreRedDot(boolean isShow) {
        for (HomeRedDotListener redDotListener : mHomeRedDotListeners) {
            redDotListener.updateMoreRedDot(isShow);
        }
    }

    public interface HomeRedDotListener {
        boolean isMomentHasUpdates();

        void updateMomentRedDot(boolean isShow);

        void updateMoreRedDot(boolean isShow);
    }

}
