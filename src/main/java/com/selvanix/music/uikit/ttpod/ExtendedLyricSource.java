/*
 * Maps style codes to formatters. Code 1 wraps the main and translated text with
 * TranslationLyricBuilder, 2 builds a TimedLyric, and 3 plain-wraps with WrapLyricBuilder. Any
 * other code yields null, and sentence creation is inherited from BasicLyricSource.
 */
package com.selvanix.music.uikit.ttpod;

public class ExtendedLyricSource extends BasicLyricSource {
    @Override
    public FormattedLyric format(int style, int maxWidthPx, OnMeasureTextListener listener) {
        FormattedLyric result = null;
        switch (style) {
            case 1:
                result = new TranslationLyricBuilder(this, maxWidthPx, listener).build();
                break;
            case 2:
                result = new TimedLyric(this, maxWidthPx, listener).build();
                break;
            case 3:
                result = new WrapLyricBuilder(this, maxWidthPx, listener).build();
                break;
        }
        return result;
    }
}
