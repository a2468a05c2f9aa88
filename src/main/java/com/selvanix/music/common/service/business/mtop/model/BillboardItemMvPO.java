/*
 * Adds ranking fields to an MV billboard entry.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class BillboardItemMvPO extends Mv4Mtop implements Serializable {
    /**
     * This field hides Mv4Mtop.status, so the inherited getStatus() and setStatus() read and write
     * the superclass field instead.
     */
    public int status;
    public int isNew;
    public int change;

    public boolean isNew() {
        return 1 == isNew;
    }
}
