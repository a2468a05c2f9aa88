/*
 * Single entry point that hands text to EmoticonParser.parse and returns its styled result
 * unchanged.
 */
package com.selvanix.music.util.emoticon;

import android.content.Context;

/**
 * Formats user text for display: emoticon codes become images and reply marks are styled.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static CharSequence format(Context context, String text) {
        return EmoticonParser.parse(context, text);
    }
}
