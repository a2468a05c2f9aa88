// Stand-in for the video player SDK's video info service data: one segment of a stream.
package com.youku.upsplayer.module;

public class Segs {
    public String cdn_url;
    public int total_milliseconds_video;
}
