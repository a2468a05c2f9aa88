/*
 * Adds ranking fields, a comment and a comment link to a song on a billboard.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class BillboardItemSongVO extends SongPO implements Serializable {
    public String comment;
    public int isNew;
    public int change;
    public String commentUrl;

    /**
     * Returns true only for the value 1.
     */
    public boolean isNew() {
        return 1 == isNew;
    }
}
