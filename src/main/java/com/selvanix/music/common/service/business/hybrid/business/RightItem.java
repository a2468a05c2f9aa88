/*
 * Public-field holder describing the right-hand header button passed to onUpdateRightItem.
 */
package com.selvanix.music.common.service.business.hybrid.business;

public class RightItem {

    public static final int TYPE_ONLY_TEXT = 1;
    public static final int TYPE_ONLY_IMAGE = 2;

    /**
     * Meant to hold one of the TYPE_ constants above; the class itself does not check it.
     */
    public int type;
    public String text;
    public String image;
    public String id;
    public boolean hide;
}
