/*
 * Holds one tab's title and a width field that starts at 0.
 */
package com.selvanix.music.uikit.pageindicator;

class TabItem {

    public String title;

    public float width;

    public TabItem(String title) {
        this.title = title;
    }
}
