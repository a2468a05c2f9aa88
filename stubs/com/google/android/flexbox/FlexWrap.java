// Stand-in for the flexbox library (not served): whether items wrap onto new lines.
package com.google.android.flexbox;

/**
 * The library's WRAP_REVERSE (2) is absent here.
 */
public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
