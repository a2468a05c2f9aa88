package com.selvanix.music.uikit.lego;

/**
 * Exception type for duplicate LegoViewHolder id in lego list, it should be unique
 *
 * @see ILegoViewHolder
 */
public class DuplicateLegoKeyException extends IllegalArgumentException {

    /**
     * Both holder names are only formatted into the message, so any string, including null, is
     * accepted.
     */
    public DuplicateLegoKeyException(String id, String holder1, String holder2) {
        super(String.format("Duplicate LegoViewHolder id: %s, ViewHolder 1: %s, ViewHolder 2: %s",
                id, holder1, holder2));
    }
}
