// Stand-in for the video player SDK: one playable stream of a video (quality, audio language, size).
package com.youku.playerservice.data;

public class BitStream {
    private final int mQualityType;
    private final String mAudioLang;
    private final long mSize;
    private final String mLogo;
    private final String mUrl;

    public BitStream(int qualityType, String audioLang, long size, String logo, String url) {
        mQualityType = qualityType;
        mAudioLang = audioLang;
        mSize = size;
        mLogo = logo;
        mUrl = url;
    }

    public int getQualityType() {
        return mQualityType;
    }

    public String getAudioLang() {
        return mAudioLang;
    }

    public long getSize() {
        return mSize;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getUrl() {
        return mUrl;
    }
}
