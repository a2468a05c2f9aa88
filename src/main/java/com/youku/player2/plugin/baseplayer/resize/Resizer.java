/*
 * The ratio is width divided by height; a 16:9 video gives about 1.78.
 */
package com.youku.player2.plugin.baseplayer.resize;

/**
 * Sizes the video view of a player: it is told the video's width/height ratio, and resize()
 * lays the view out and answers the resize mode it used.
 */
public interface Resizer {
    void setAspectRatio(float widthHeightRatio);

    int resize();
}
