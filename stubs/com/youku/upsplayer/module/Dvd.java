// Stand-in for the video player SDK's video info service data: the languages and points of a video.
package com.youku.upsplayer.module;

public class Dvd {
    public AudioLang[] audiolang;
    public Point[] point;
}
