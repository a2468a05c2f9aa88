/*
 * Picture counts one through nine, usable as int constants; with SOURCE retention the annotation
 * is not kept in compiled classes.
 */
package com.selvanix.music.uikit.ninerectanglegrid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NineRectangleGridType {
    int ONE = 1;
    int TWO = 2;
    int THREE = 3;
    int FOUR = 4;
    int FIVE = 5;
    int SIX = 6;
    int SEVEN = 7;
    int EIGHT = 8;
    int NINE = 9;
}
