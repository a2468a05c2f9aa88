// Stand-in for the video player SDK: log tags of the media player.
package com.youku.uplayer;

public class LogTag {
    public static final String TAG_PLAYER = "YKPlayer";
}
