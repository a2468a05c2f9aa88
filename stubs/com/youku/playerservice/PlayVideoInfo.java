// Stand-in for the video player SDK: what to play (video id, start point, ad, source and play
// options).
package com.youku.playerservice;

import java.util.Map;

public class PlayVideoInfo {
    public String vid;
    /** start position, ms */
    public int point;
    public boolean noAdv;
    public boolean playDirectly;
    public String src;
    public Map<String, String> adMap;
    /** 1 local (cached) video, 2 online */
    private int mPlayType = 2;
    private String mLanguageCode;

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

    public PlayVideoInfo setSrc(String src) {
        this.src = src;
        return this;
    }

    /** address of the video (or a caller's own label for it) */
    public String url;
    /** where the caller started the play, its own time base */
    public int startTime;
    private String mCoverImageUrl;

    public PlayVideoInfo setCoverImageUrl(String coverImageUrl) {
        mCoverImageUrl = coverImageUrl;
        return this;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    public PlayVideoInfo setPlayDirectly(boolean playDirectly) {
        this.playDirectly = playDirectly;
        return this;
    }

    public int getPlayType() {
        return mPlayType;
    }

    public PlayVideoInfo setPlayType(int playType) {
        mPlayType = playType;
        return this;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public PlayVideoInfo setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
        return this;
    }
}
