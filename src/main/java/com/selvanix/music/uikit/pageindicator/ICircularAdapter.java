/*
 * Maps pager positions to real data positions and reports the real item count.
 */
package com.selvanix.music.uikit.pageindicator;

public interface ICircularAdapter {
    int getRealCount();
    int getRealPosition(int position);
}
