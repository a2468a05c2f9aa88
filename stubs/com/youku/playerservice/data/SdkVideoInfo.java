// Stand-in for the video player SDK: what the player learned about the video it plays (ids,
// title, duration, streams and the chosen one, progress, DRM and cache flags).
package com.youku.playerservice.data;

import android.content.Context;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.upsplayer.module.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class SdkVideoInfo {
    /** Two qualities further apart than this are never swapped for one another. */
    public static final int QUALITY_WEIGHT_MAX_GAP = 100;

    /** Orders qualities from worst to best: the nearer the weights, the nearer the qualities. */
    public enum QualityWeight {
        STANDARD(2, 10), HIGH(1, 20), SUPER(0, 30), FULL_HD(4, 40), AUTO(9, 25);

        public final int quality;
        public final int weight;

        QualityWeight(int quality, int weight) {
            this.quality = quality;
            this.weight = weight;
        }

        /** Unknown qualities weigh as far off as can be. */
        public static QualityWeight getQualityWeight(int quality) {
            for (QualityWeight w : values()) {
                if (w.quality == quality) {
                    return w;
                }
            }
            return STANDARD;
        }
    }

    private String mVid;
    private String mTitle;
    private String mShowId;
    private List<String> mShowKinds;
    private int mDuration;
    private int mProgress;
    private long mStartTime;
    private int mCurrentQuality = -1;
    private List<BitStream> mBitStreamList = new ArrayList<>();
    private BitStream mCurrentBitStream;
    private String mCurrentLanguageCode;
    private String mDrmKey;
    private boolean mSelfDrm;
    private boolean mVerticalVideo;
    private boolean mDownloading;
    private boolean mCached;
    private String mPlayType;
    private String mSrc;
    private VideoInfo mVideoInfo;
    private String mUrl;

    public SdkVideoInfo() {
    }

    public SdkVideoInfo(String url) {
        mUrl = url;
    }

    public SdkVideoInfo(PlayVideoInfo playVideoInfo) {
        mVid = playVideoInfo.vid;
        mProgress = playVideoInfo.point;
    }

    public String getVid() { return mVid; }
    public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; }
    public String getShowId() { return mShowId; }
    public List<String> getShowKinds() { return mShowKinds; }
    public int getDuration() { return mDuration; }
    public void setDuration(int duration) { mDuration = duration; }
    public int getProgress() { return mProgress; }
    public void setProgress(int progress) { mProgress = progress; }
    public long getStartTime() { return mStartTime; }
    public void setStartTime(long startTime) { mStartTime = startTime; }
    public String getDrmKey() { return mDrmKey; }
    public boolean isSelfDrm() { return mSelfDrm; }
    public boolean isBusinessfDrm() { return mDrmKey != null && !mSelfDrm; }
    /** Any DRM, the player's own or a business one. */
    public boolean isDRMVideo() { return mSelfDrm || isBusinessfDrm(); }
    public boolean isVerticalVideo() { return mVerticalVideo; }
    public boolean isDownloading() { return mDownloading; }
    public boolean isCached() { return mCached; }
    public String getPlayType() { return mPlayType; }
    public void setPlayType(String playType) { mPlayType = playType; }
    public String getSrc() { return mSrc; }
    public void setSrc(String src) { mSrc = src; }
    public String getUrl() { return mUrl; }
    public VideoInfo getVideoInfo() { return mVideoInfo; }
    public void setVideoInfo(VideoInfo videoInfo) { mVideoInfo = videoInfo; }
    public String getCurrentLanguageCode() { return mCurrentLanguageCode; }
    public void setCurrentLanguageCode(String code) { mCurrentLanguageCode = code; }

    public int getCurrentQuality() {
        return mCurrentBitStream != null ? mCurrentBitStream.getQualityType() : mCurrentQuality;
    }

    public void setCurrentQuality(int quality) {
        mCurrentQuality = quality;
        BitStream stream = getBitStreamByQuality(null, quality, mCurrentLanguageCode);
        if (stream != null) {
            mCurrentBitStream = stream;
        }
    }

    public List<BitStream> getBitStreamList() { return mBitStreamList; }

    public void addBitStream(BitStream stream) {
        mBitStreamList.add(stream);
    }

    public BitStream getCurrentBitStream() { return mCurrentBitStream; }

    public void setCurrentBitStream(BitStream stream) {
        mCurrentBitStream = stream;
        if (stream != null) {
            mCurrentQuality = stream.getQualityType();
            mCurrentLanguageCode = stream.getAudioLang();
        }
    }

    /** The stream of that quality in that language (any language when null), or null. */
    public BitStream getBitStreamByQuality(Context context, int quality, String langCode) {
        for (BitStream stream : mBitStreamList) {
            if (stream.getQualityType() == quality && (langCode == null || langCode.equals(stream.getAudioLang()))) {
                return stream;
            }
        }
        return null;
    }

    /** Whether the 1080P (mp4hd3) stream is there. */
    public boolean containHD3PlayStream() {
        return containPlayStream(4);
    }

    public boolean containPlayStream(int quality) {
        return getBitStreamByQuality(null, quality, mCurrentLanguageCode) != null;
    }
}
