/*
 * Int constants for each step of the game flow, from choosing a song through recording and
 * uploading to rewards and passing. Source retention means they exist only as plain ints at
 * runtime. Most values are derived from chooseSong, and every value is distinct, so a state can be
 * tested with ==.
 */
package com.sl.whale.game.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  用于保存游戏的流程状态数据
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GameStatus {
    //初始化
    public static final int init = -100;
    public static final int exit = 9999;
    //引导模式
    public static final int chooseSong = 100;
    /**
     * reChallenge is 110 and miniChooseSong is 90, on either side of chooseSong.
     */
    public static final int reChallenge = chooseSong + 10;
    public static final int miniChooseSong = chooseSong - 10;
    //录歌
    public static final int recordingInit = reChallenge + 130;
    public static final int recordingCountDown = chooseSong + 100;
    public static final int recording = chooseSong + 110;
    public static final int recordingStop = chooseSong + 120;
    public static final int playingGuide = chooseSong + 120 + 10;
    public static final int uploading = chooseSong + 200;
    public static final int uploadingSuccess = chooseSong + 210;
    public static final int uploadingFailed = chooseSong + 220;
    //升级
    public static final int levelUpgrade = chooseSong + 400;
    public static final int gamePass = chooseSong + 500;
    public static final int songPass = chooseSong + 500 + 1;
    public static final int luckMoney = chooseSong + 300;
    public static final int luckMoneyExit = chooseSong + 300 + 1;
}
