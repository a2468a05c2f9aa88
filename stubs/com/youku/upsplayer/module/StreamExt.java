// Stand-in for the video player SDK's video info service data: extra facts of a stream (its
// container type, and whether it is one single segment).
package com.youku.upsplayer.module;

public class StreamExt {
    public String type;
    public int one_seg_flag;
}
