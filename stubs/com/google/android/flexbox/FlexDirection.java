// Stand-in for the flexbox library (not served): the direction items are placed in.
package com.google.android.flexbox;

/**
 * The library's ROW_REVERSE (1) and COLUMN_REVERSE (3) are absent here.
 */
public interface FlexDirection {
    int ROW = 0;
    int COLUMN = 2;
}
