/*
 * A RegionSentence that also carries a read-only secondary text line.
 */
package com.selvanix.music.uikit.ttpod;

public class TranslatedRegionSentence extends RegionSentence {
    private String secondaryText;

    TranslatedRegionSentence(){}

    public String getSecondaryText() {
        return secondaryText;
    }
}
