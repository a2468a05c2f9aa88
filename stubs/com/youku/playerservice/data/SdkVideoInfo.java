// Stand-in for the video player SDK: what the player learned about the video it plays.
package com.youku.playerservice.data;

import com.youku.playerservice.PlayVideoInfo;

public class SdkVideoInfo {
    private String mVid;
    private String mTitle;
    private int mDuration;

    public SdkVideoInfo() {
    }

    public SdkVideoInfo(String url) {
    }

    public SdkVideoInfo(PlayVideoInfo playVideoInfo) {
        mVid = playVideoInfo.vid;
    }

    public String getVid() {
        return mVid;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
