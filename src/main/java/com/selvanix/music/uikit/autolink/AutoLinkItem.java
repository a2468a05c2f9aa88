/*
 * Holds one link found in a piece of text: its AutoLinkMode, the matched text and an id string. It
 * is immutable once built.
 */
package com.selvanix.music.uikit.autolink;

/**
 * One link found in a text: its kind, its text and the id of what it points to.
 */
public class AutoLinkItem {
    private final AutoLinkMode mode;
    private final String text;
    /**
     * The id is kept exactly as given and is never checked or derived from the text.
     */
    private final String id;

    public AutoLinkItem(AutoLinkMode mode, String text, String id) {
        this.mode = mode;
        this.text = text;
        this.id = id;
    }

    public AutoLinkMode getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }
}
