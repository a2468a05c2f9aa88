/*
 * Callback interface with one no-argument method, onSkinUpdate.
 */
package com.selvanix.music.skin.listener;

public interface ISkinListener {
    void onSkinUpdate();
}
