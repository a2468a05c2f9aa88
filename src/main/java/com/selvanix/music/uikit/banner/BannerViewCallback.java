package com.selvanix.music.uikit.banner;

/**
 * Banner View Callback interface
 */
public interface BannerViewCallback {

    /**
     * 处理banner点击事件
     * @param bannerPosition
     */
    void onBannerItemSelected(int bannerPosition);
}
