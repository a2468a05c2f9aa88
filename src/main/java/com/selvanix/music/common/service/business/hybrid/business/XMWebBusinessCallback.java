/*
 * Callback contract through which web-page business logic asks the native screen to change its
 * header, right button, menu, background, size, scrolling, navigation bar and back behaviour, or
 * to close. The base class gives each method an empty body.
 */
package com.selvanix.music.common.service.business.hybrid.business;

import android.support.v4.app.Fragment;

import java.util.List;

public interface XMWebBusinessCallback {
    /**
     * 更新头部标题
     */
    void onUpdateTitle(String title);

    /**
     * 更新右侧按钮
     * @param rightItem 目前最多支持一个图标或者一个文字
     */
    void onUpdateRightItem(RightItem rightItem);

    /**
     * 更新右侧菜单
     */
    void onUpdateMenu(List<MenuItem> menuItems, boolean showHeader, boolean showFooter);

    /**
     * Fragment hosting the web content; the base implementation returns null, so callers may
     * receive null here.
     */
    Fragment getHostFragment();

    /**
     * 关闭window
     */
    void closeWebView();

    /**
     * 更新背景图
     */
    void updateBackgroundImage(String url);

    /**
     * 更新滑动
     */
    void updateSlide(boolean enable);

    /**
     * 更新高度
     */
    void updateHeight(float height);

    /**
     * 更新是否可以滑动
     */
    void updateScroll(boolean scroll);

    /**
     * 更新 navbar
     */
    void updateNavBar(boolean hidden);

    /**
     * 自动刷新
     */
    void autoRefresh(boolean auto);

    /**
     * 禁止返回
     */
    void stopBack(boolean stopBack);

    void updateSkin(String skin);
}
