// Stand-in for the video player SDK: a playback tracker.
package com.youku.playerservice;

public interface IPlayerTrack {
}
