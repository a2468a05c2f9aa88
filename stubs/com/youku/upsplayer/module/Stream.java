// Stand-in for the video player SDK's video info service data: one stream of a video.
package com.youku.upsplayer.module;

public class Stream {
    public String stream_type;
    public String audio_lang;
    public String m3u8_url;
    public long size;
    public String logo;
    public Segs[] segs;
    public StreamExt stream_ext;
}
