// Stand-in for the video player SDK's video info service data: an audio language of a video.
package com.youku.upsplayer.module;

public class AudioLang {
    public String lang;
    public String langcode;
    public String vid;
}
