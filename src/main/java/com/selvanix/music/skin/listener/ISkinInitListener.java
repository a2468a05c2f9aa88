/*
 * Callback interface with one no-argument method, onSkinInited.
 */
package com.selvanix.music.skin.listener;

public interface ISkinInitListener {
    void onSkinInited();
}
