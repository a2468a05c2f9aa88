/*
 * Picks a formatter for this lyric by style code: 1 wraps lines with WrapLyricBuilder, 2 builds a
 * TimedLyric, and any other code returns null. New sentences are created as RegionSentence
 * objects.
 */
package com.selvanix.music.uikit.ttpod;

public class BasicLyricSource extends LrcLyric {
    @Override
    public FormattedLyric format(int style, int maxWidth, OnMeasureTextListener listener) {
        FormattedLyric result = null;
        switch (style) {
            case 1:
                result = new WrapLyricBuilder(this, maxWidth, listener).build();
                break;
            case 2:
                result = new TimedLyric(this, maxWidth, listener).build();
                break;
        }
        return result;
    }

    @Override
    public LrcSentence newSentenceInstance() {
        return new RegionSentence();
    }
}
