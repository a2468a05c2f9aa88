/*
 * Plain holder of the settings a web page is opened with; all fields are public and set directly,
 * and CommonWebView.prepare reads the URL, query parameters and extras from it.
 */
package com.selvanix.music.common.service.business.hybrid;

import android.os.Bundle;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.model.XiamiRightSource;

public class WebViewLaunchParam {
    /**
     * Key names only; nothing in this class reads or writes them.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title_key";
    public static final String EXTRA_QUERY_PARAMS = "query_params";
    public static final String EXTRA_ORIGIN_URL = "origin_url";
    public static final String EXTRA_HIDE_BACK_BTN = "hidden_back_btn";
    public static final String EXTRA_FORBID_MANUAL_EXIT = "forbid_manual_exit";
    public static final String EXTRA_SONG_QUALITY = "song_quality";
    public static final String EXTRA_SONG_PURPOSE = "song_purpose";
    public static final String EXTRA_XIAMI_RIGHT_SOURCE = "xiami_right_source";
    public static final String EXTRA_IGNORE_FIRST_LOAD_DETECT = "ignore_first_load_detect";
    public static final String EXTRA_THEMED = "themed";
    public static final String EXTRA_GOODID = "good_id";

    public String mUrl;
    public String mTitle;
    /**
     * CommonWebView appends each entry as a query parameter; null means none.
     */
    public Bundle mQueryParams;
    public String mOriginUrl;
    public Bundle mOriginParams;
    /**
     * Only values above zero are added to tagInfo.
     */
    public long mGoodId;
    public XiamiRightSource mSource;
    public Song.Purpose mPurpose;
    public String mQuality;
    /**
     * When true, CommonWebView marks its URL dialog as already confirmed and lets the first
     * loadUrl through without the trust check.
     */
    public boolean mIgnoreFirstLoadUrlDetect = false;
    public boolean mInitShowPlayerBar = false;
    public boolean mHideBackBtn = false;
    public boolean mForbidManualExit = false;
    public boolean mThemed = false;

    public WebViewLaunchParam(String url) {
        mUrl = url;
    }

    public WebViewLaunchParam() {
    }
}
