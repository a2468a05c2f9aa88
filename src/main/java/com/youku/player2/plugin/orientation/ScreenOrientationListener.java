/*
 * Callback told whether the player just entered landscape full screen.
 */
package com.youku.player2.plugin.orientation;

public  interface ScreenOrientationListener {
    /**
     * 是否全屏
     * @param isFullScreen
     */
    void onScreenOrientationChanged(boolean isFullScreen);


}
