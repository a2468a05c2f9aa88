/*
 * Holds two strings set once in the constructor and exposed only through getters; either may be
 * null since nothing checks them.
 */
package com.lansabex.android.ttpod.media.player;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
