// Stand-in for the video SDK's media player class: only its two static settings (the folder the
// player keeps its files in, and the one of the previous play) that the feed player clears.
package com.youku.uplayer;

public class AliMediaPlayer {
    public static String path = "";
    public static String path_pre = "";
}
