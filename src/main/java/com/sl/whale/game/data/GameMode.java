/*
 * Source-retained int constants for the two game modes, guide (100) and challenge (200), used as
 * plain ints.
 */
package com.sl.whale.game.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GameMode {
    public static final int guide = 100;  //引导模式
    public static final int challenge = 200;//挑战模式
}
