// Stand-in for the video player SDK's media player: a subtitle line and its time span.
package com.youku.uplayer;

public class AssSubtitle {
    public String text;
    public int startTime;
    public int endTime;
}
