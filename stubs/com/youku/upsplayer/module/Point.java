// Stand-in for the video player SDK's video info service data: a marked point of a video.
package com.youku.upsplayer.module;

public class Point {
    public double start;
    public String ctype;
    public String title;
    public String desc;
    public String al;
    public String cut_vid;
}
