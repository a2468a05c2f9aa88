/*
 * Source-retained int constants naming the two award kinds a game can grant, level-up and red
 * packet.
 */
package com.sl.whale.game.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GameAward {
    public static final int levelUpgrade = 1;//升级奖励
    public static final int redPackage = 2;//红包奖励
}
