// Stand-in for the video player SDK: what to play (video id, start point, ad and play options).
package com.youku.playerservice;

public class PlayVideoInfo {
    public String vid;
    /** start position, ms */
    public int point;
    public boolean noAdv;
    public boolean playDirectly;

    public PlayVideoInfo() {
    }

    public PlayVideoInfo(String vid) {
        this.vid = vid;
    }

    public PlayVideoInfo setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public PlayVideoInfo setNoAdv(boolean noAdv) {
        this.noAdv = noAdv;
        return this;
    }
}
