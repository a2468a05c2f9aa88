// Stand-in for the video player SDK: the player's statistics callbacks.
package com.youku.playerservice;

public interface PlayStatisticListener {
    void onBufferingUpdate(int percent);
}
