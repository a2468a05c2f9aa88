/*
 * Skin load callbacks: onSkinLoadStart takes nothing, onSkinLoadResult receives the outcome.
 */
package com.selvanix.music.skin.listener;

public interface ISkinLoadListener {
    void onSkinLoadStart();

    void onSkinLoadResult(SkinLoadResult result);
}
