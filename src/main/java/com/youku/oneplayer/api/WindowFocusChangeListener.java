/*
 * Callback contract reporting whether the window has gained or lost focus.
 */
package com.youku.oneplayer.api;

/**
 * 页面焦点改变监听
 */
public interface WindowFocusChangeListener {

    public void onWindowFocusChanged(boolean hasFocus);
}
