/*
 * Contract letting a tab view react to gaining or losing selection.
 */
package com.selvanix.music.uikit.scrolltabview;

public interface IScrollTabView {
    void onSelected();
    void onMissSelected();
}
