/*
 * Album data for the two-column tiles, adding a price that TwoGridAlbumItem shows in its buy
 * label.
 */
package com.selvanix.music.component.biz.album;

public class TwoGridAlbumModel extends AlbumModel {
    /**
     * Declared again here, so code using the TwoGridAlbumModel type reads this field rather than
     * the inherited one.
     */
    public String price = "";
}
