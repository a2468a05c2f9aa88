/*
 * Wraps an SdkVideoInfo for the player and, at construction, copies the Dvd audio languages and
 * sorts the Dvd points into ad, cut and other lists. This happens only if the wrapped object
 * already holds a VideoInfo at that moment. The show, license and watermark getters read from the
 * wrapped object on every call instead of caching. They return null or false when any level of the
 * chain is missing. getM3U8UrlByQualityH264Only picks an H264 stream URL for the current language,
 * taking an exact quality match or else the stream whose quality weight is closest.
 */
package com.youku.player2.data;

import android.text.TextUtils;

import com.youku.player.util.Logger;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.module.AudioLang;
import com.youku.upsplayer.module.Dvd;
import com.youku.upsplayer.module.Point;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.VideoInfo;

import java.util.ArrayList;

/**
 * 视频请求播放信息
 */
@Deprecated
public class YoukuVideoInfo {
    private ArrayList<AudioLang> mLanguageList = new ArrayList<AudioLang>();
    /**
     * Each point with a non-empty ctype lands in exactly one of these three lists; a point with a
     * null or empty ctype is dropped.
     */
    private ArrayList<Point> mPointList = new ArrayList<Point>();
    private ArrayList<Point> mAdPointList = new ArrayList<Point>();
    private ArrayList<Point> mCutAdPointList = new ArrayList<Point>();
    private String mCacheVideoLanguage = "";
    private int mDownloadedDuration;

    private final SdkVideoInfo mSdkVideoInfo;

    @Deprecated
    public YoukuVideoInfo() {
        mSdkVideoInfo = new SdkVideoInfo();
    }

    /**
     * The Dvd data is parsed only here, so lists stay empty if getVideoInfo() is still null when
     * this wrapper is built.
     */
    public YoukuVideoInfo(SdkVideoInfo sdkVideoInfo) {
        mSdkVideoInfo = sdkVideoInfo;
        if (mSdkVideoInfo.getVideoInfo() != null)
            setUPSVideoInfo(getSdkVideoInfo().getVideoInfo());
    }

    @Deprecated
    public YoukuVideoInfo(String url) {
        mSdkVideoInfo = new SdkVideoInfo(url);
    }

    public SdkVideoInfo getSdkVideoInfo() {
        return mSdkVideoInfo;
    }

    private synchronized void setUPSVideoInfo(VideoInfo videoInfo) {
        constructDvdInfo(videoInfo.getDvd());
    }

    private void constructDvdInfo(Dvd dvd) {
        if (dvd != null) {
            AudioLang audioLangs[] = dvd.audiolang;
            if (audioLangs != null) {
                for (int i = 0; i < audioLangs.length; i++) {
                    mLanguageList.add(audioLangs[i]);
                }
            }

            Point points[] = dvd.point;
            if (points != null) {
                for (int i = 0; i < points.length; i++) {
                    // Each point is copied into a fresh Point instead of storing the Dvd's own
                    // object, so the lists hold separate instances.
                    Point point = new Point();
                    point.start = points[i].start;
                    point.ctype = points[i].ctype;
                    point.title = points[i].title;
                    point.desc = points[i].desc;
                    // al is copied only when non-empty; otherwise the new Point keeps its default
                    // value.
                    if (!TextUtils.isEmpty(points[i].al)) {
                        point.al = points[i].al;
                    }
                    point.cut_vid = points[i].cut_vid;
                    // Matching is case-sensitive: "standard" or "contentad" goes to the ad list,
                    // "cut" goes to the cut list, and any other text goes to mPointList.
                    if (!TextUtils.isEmpty(point.ctype)) {
                        if (point.ctype.equals("standard")
                                || point.ctype.equals("contentad")) {
                            mAdPointList.add(point);
                        } else if (point.ctype.equals("cut")) {
                            mCutAdPointList.add(point);
                        } else {
                            mPointList.add(point);
                        }
                    }
                }
            }
        }
    }

    public String getYoukuRegisterNum() {
        if (mSdkVideoInfo.getVideoInfo() != null && mSdkVideoInfo.getVideoInfo().getShow() != null) {
            return mSdkVideoInfo.getVideoInfo().getShow().youku_register_num;
        }
        return null;

    }

    public String getLicenseNum() {
        if (mSdkVideoInfo.getVideoInfo() != null && mSdkVideoInfo.getVideoInfo().getShow() != null) {
            return mSdkVideoInfo.getVideoInfo().getShow().license_num;
        }
        return null;

    }

    /**
     * A watermark is reported when the current bit stream's logo is non-null and not exactly
     * "none". A missing bit stream or logo yields false.
     */
    public boolean hasWaterMark() {
        if (mSdkVideoInfo.getCurrentBitStream() != null) {
            String logo = mSdkVideoInfo.getCurrentBitStream().getLogo();
            if (logo != null && !logo.equals("none"))
                return true;
        }

        return false;
    }

    public boolean isExclusive() {
        if (mSdkVideoInfo.getVideoInfo() != null && mSdkVideoInfo.getVideoInfo().getShow() != null) {
            return mSdkVideoInfo.getVideoInfo().getShow().exclusive;
        }
        return false;
    }


    public String getCacheVideoLanguage() {
        return mCacheVideoLanguage;
    }

    public void setCacheVideoLanguage(String language) {
        mCacheVideoLanguage = language;
    }

    /**
     * Returns "" when there is no stream, when no stream matches, or when every gap reaches
     * QUALITY_WEIGHT_MAX_GAP. Streams whose type has no H264 mapping are skipped.
     */
    public String getM3U8UrlByQualityH264Only(int qualtiy) {
        String m3u8Url = "";
        if (mSdkVideoInfo.getVideoInfo() != null && mSdkVideoInfo.getVideoInfo().getStream() != null && mSdkVideoInfo.getVideoInfo().getStream().length != 0) {
            int min_weight = SdkVideoInfo.QUALITY_WEIGHT_MAX_GAP;

            String audioLang = mSdkVideoInfo.getCurrentLanguageCode();
            Logger.d("YoukuVideoInfo", "quality:" + qualtiy);
            Logger.d("YoukuVideoInfo", "getCurrentLanguageCode:" + mSdkVideoInfo.getCurrentLanguageCode());
            for (Stream stream : mSdkVideoInfo.getVideoInfo().getStream()) {
                MediaMap.MediaFormat mediaFormat = MediaMap.getMediaH264(
                        stream.stream_type);
                if (mediaFormat != null) {
                    // Only streams in the player's current language code count, compared ignoring
                    // case.
                    if (stream.audio_lang.equalsIgnoreCase(
                            audioLang)) {

                        if (mediaFormat.format == qualtiy) {
                            return stream.m3u8_url;
                        } else {
                            int curWeight = SdkVideoInfo.QualityWeight.getQualityWeight(mediaFormat.format).weight;
                            int findWeight = SdkVideoInfo.QualityWeight.getQualityWeight(qualtiy).weight;
                            int w = Math.abs(curWeight - findWeight);
                            // Strict less-than keeps the first stream found on ties. Example: with
                            // a requested weight of 3 and streams of weight 1 and 4, the gaps are
                            // 2 and 1, so the weight-4 stream's URL wins.
                            if (w < min_weight) {
                                min_weight = w;
                                m3u8Url = stream.m3u8_url;
                            }

                        }
                    }
                }
            }
        }

        return m3u8Url;
    }
    public int getDownloadedDuration() {
        return mDownloadedDuration;
    }

    public void setDownloadedDuration(int duration) {
        mDownloadedDuration = duration;
    }
}
