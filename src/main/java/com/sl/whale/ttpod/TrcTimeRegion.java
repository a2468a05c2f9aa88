/*
 * Stores a fixed character count and sung duration for one word tag, plus a width filled in after
 * measuring.
 */
package com.sl.whale.ttpod;

import java.io.Serializable;

/**
 * 字标签: a run of characters of a line and how long it is sung; the drawn width is set once
 * measured. Serializable, since sentences deep-copy their regions.
 */
public class TrcTimeRegion implements Serializable {
    private final int charsCount;
    private final int duration;
    /**
     * Zero until setTextWidth is called after measuring; the count and duration never change after
     * construction.
     */
    private int textWidth;

    public TrcTimeRegion(int charsCount, int duration) {
        this.charsCount = charsCount;
        this.duration = duration;
    }

    public int getCharsCount() {
        return charsCount;
    }

    public int getDuration() {
        return duration;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }
}
