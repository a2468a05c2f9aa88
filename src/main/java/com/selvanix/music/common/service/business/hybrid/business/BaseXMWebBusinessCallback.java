/*
 * Supplies an empty implementation of every web-business callback, so a subclass overrides only
 * the events it reacts to and all others are silently ignored.
 */
package com.selvanix.music.common.service.business.hybrid.business;

import android.support.v4.app.Fragment;

import java.util.List;

public class BaseXMWebBusinessCallback implements XMWebBusinessCallback {

    @Override
    public void onUpdateTitle(String title) {}

    @Override
    public void onUpdateRightItem(RightItem rightItem) {}

    @Override
    public void onUpdateMenu(List<MenuItem> menuItems, boolean showHeader, boolean showFooter) {}

    @Override
    public Fragment getHostFragment() {
        // With no host, the default returns null, so code using the base class as-is gets no
        // fragment back; a subclass that owns a fragment has to override this to supply it.
        return null;
    }

    @Override
    public void closeWebView() {}

    @Override
    public void updateBackgroundImage(String url) {}

    @Override
    public void updateSlide(boolean enable) {}

    @Override
    public void updateHeight(float height) {}

    @Override
    public void updateScroll(boolean scroll) {}

    @Override
    public void updateNavBar(boolean hidden) {}

    @Override
    public void autoRefresh(boolean auto) {}

    @Override
    public void stopBack(boolean stopBack) {}

    @Override
    public void updateSkin(String skin) {}
}
