/*
 * Maps style codes to formatters. Code 1 uses TranslatedLineBuilder, which also lays out a
 * sentence's secondary text, codes 2 and 3 both use NormalFormattedLyric, and any other code
 * returns null.
 */
package com.selvanix.music.uikit.ttpod;

public class SecondaryLyricSource extends LrcLyric {
    @Override
    public FormattedLyric format(int style, int maxWidth, OnMeasureTextListener listener) {
        FormattedLyric result = null;
        switch (style) {
            case 1:
                result = new TranslatedLineBuilder(this, maxWidth, listener).build();
                break;
            case 2:
                result = new NormalFormattedLyric(this, maxWidth, listener).build();
                break;
            case 3:
                result = new NormalFormattedLyric(this, maxWidth, listener).build();
                break;
        }
        return result;
    }
}
