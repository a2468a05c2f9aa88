/*
 * Helpers for song list cells: they fetch the current song and pass a song to playMv through the
 * bridges held by BusinessBridge, build resize options for a song's logo, color matching parts of
 * a text, and turn a past time in seconds into a relative label such as a count of hours plus a
 * localized suffix. When no bridge is registered, getCurrentSong returns null and playMv does
 * nothing, so neither fails on a missing bridge.
 */
package com.selvanix.music.common.service.business.songitem.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.taobao.weex.utils.WXResourceUtils;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.bridge.BusinessBridge;
import com.selvanix.music.common.service.business.bridge.IMediaBridge;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.TimeUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SongCellUtil {
    /**
     * Read once when the class loads, so ContextHolder must already hold the app context before
     * any member of this class is first used. Both logo dimensions below use this one value.
     */
    private static final int SONG_LOGO_SIZE = ContextHolder.getAppContext()
            .getResources().getDimensionPixelSize(R.dimen.item_song_cell_base_logo_size);

    /**
     * Returns null when no song item bridge is registered.
     */
    public static Song getCurrentSong() {
        return BusinessBridge.getSongItemBridge() != null ? BusinessBridge.getSongItemBridge().getCurrentSong() : null;
    }

    public static void playMv(Song song) {
        if (song != null) {
            IMediaBridge playbackService = BusinessBridge.getMediaBridge();
            if (playbackService != null) {
                playbackService.playMv(song);
            }
        }
    }

    public static ImageOptions getSongLogoImageConfig() {
        ImageOptions iloadConfig = new ImageOptions();
        iloadConfig.setResizeHeight(SONG_LOGO_SIZE);
        iloadConfig.setResizeWidth(SONG_LOGO_SIZE);
        return iloadConfig;
    }

    /**
     * Each highlights entry has the form text|color, for example "love|#FF0000". The text is
     * matched literally and case-insensitively, so "Love" in the content is colored too, and the
     * color string is parsed by WXResourceUtils. Entries without a pipe are skipped, and any parts
     * after the second are ignored. With null or empty highlights the content itself is returned;
     * otherwise the result is a new SpannableString carrying the spans.
     */
    public static CharSequence highlight(CharSequence content, String[] highlights) {
        CharSequence result = content;
        if (highlights != null && highlights.length > 0) {
            SpannableString span = new SpannableString(content);
            for (String highlight : highlights) {
                String[] temps = highlight.split("\\|");
                if (temps.length >= 2) {
                    String pattern = Pattern.quote(temps[0]);
                    int searchColor = WXResourceUtils.getColor(temps[1]);
                    Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(content);
                    while (matcher.find()) {
                        int startPos = matcher.start();
                        int endPos = matcher.end();
                        span.setSpan(new ForegroundColorSpan(searchColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            result = span;
        }

        return result;
    }

    /**
     * gmt is taken as seconds, and the current offset time is divided by 1000 to match it. Months
     * count as 30 days and years as 365, all by integer division: 7200 seconds gives 2 plus the
     * h_ago string, and 400 days gives 1 plus y_ago. A gmt in the future makes the difference
     * negative, so it falls into the first branch.
     */
    public static String beforeAnyTime(long gmt) {
        LogTrack.error("gmt:" + gmt + ":currentRemoteTime:" + TimeUtil.currentTimeWithOffset());
        long timeBefore = TimeUtil.currentTimeWithOffset() / 1000 - gmt;
        String time;
        if (timeBefore < 60) {
            time = ContextHolder.getAppContext().getString(R.string.just);
        } else if (timeBefore >= 60 && timeBefore < 3600) {
            time = timeBefore / 60 + ContextHolder.getAppContext().getString(R.string.m_ago);
        } else if (timeBefore >= 3600 && timeBefore < 24 * 3600) {
            time = timeBefore / 60 / 60 + ContextHolder.getAppContext().getString(R.string.h_ago);
        } else if (timeBefore >= 24 * 3600 && timeBefore < 30 * 24 * 3600) {
            time = timeBefore / 60 / 60 / 24 + ContextHolder.getAppContext().getString(R.string.d_ago);
        } else if (timeBefore >= 30 * 24 * 3600 && timeBefore < 365 * 24 * 3600) {
            time = timeBefore / 60 / 60 / 24 / 30 + ContextHolder.getAppContext().getString(R.string.mon_ago);
        } else {
            LogTrack.error("timeBefore:" + timeBefore + "gmt:" + gmt + ":currentRemoteTime:" + TimeUtil.currentTimeWithOffset());
            time = timeBefore / 60 / 60 / 24 / 365 + ContextHolder.getAppContext().getString(R.string.y_ago);
        }
        return time;
    }
}
