/*
 * Callback returning the drawn width of a string; the formatters compare it with the row width and
 * divide durations by it.
 */
package com.selvanix.music.uikit.ttpod;

public interface OnMeasureTextListener {
    int onMeasureText(String text);
}
