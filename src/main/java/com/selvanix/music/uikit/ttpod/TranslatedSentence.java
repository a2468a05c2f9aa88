/*
 * An LrcSentence that also carries a read-only secondary text line.
 */
package com.selvanix.music.uikit.ttpod;

public class TranslatedSentence extends LrcSentence {
    private String secondaryText;

    public String getSecondaryText() {
        return this.secondaryText;
    }
}
