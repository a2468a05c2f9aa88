/*
 * Holds a static list of error rules, each a regex plus recovery settings, and classifies engine
 * error strings against it. init loads the built-in JSON rules and parse may later replace them;
 * match then picks the first rule whose pattern matches the whole string and stores it as the
 * shared hit config. The query methods all read that stored hit, so they must be called after
 * match, and each answers from whichever match call ran last.
 */
package com.selvanix.core.audio.error;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvanix.music.analytics.SeamlessStatistic;
import com.selvanix.music.annotation.Keep;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class EngineErrorManager {

    //default config for error mannager
    private static final String DEFAULT_CONFIG = "[{\"pattern\":\"^-74#.*$\",\"message\":\"上层传入地址为空\",\"retryCount\":1,\"action\":4,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":0}," +
            "{\"pattern\":\"^-34#416$\",\"message\":\"TTKErrCouldNotConnect\",\"retryCount\":1,\"action\":1,\"deleteFileCache\":1,\"deletePlayCache\":0,\"strategy\":0}, " +
            "{\"pattern\":\"^-36#.*$\",\"message\":\"TTKErrDisconnected\",\"retryCount\":1,\"action\":4,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":0}, " +
            "{\"pattern\":\"^-15#.*$\",\"message\":\"TTKErrServerTerminated\",\"retryCount\":1,\"action\":1,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":0}, " +
            "{\"pattern\":\"^-16#.*$\",\"message\":\"TTKErrServerBusy\",\"retryCount\":1,\"action\":1,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":0}, " +
            "{\"pattern\":\"^-61#.*$\",\"message\":\"TTKErrSyncReadErr\",\"retryCount\":1,\"action\":1,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":0}, " +
            "{\"pattern\":\"^-63#.*$\",\"message\":\"TTKErrNeedWait\",\"retryCount\":1,\"action\":1,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":0}, " +
            "{\"pattern\":\"^-64#.*$\",\"message\":\"TTKErrNetWorkAbnormallDisconneted\",\"retryCount\":1,\"action\":1,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":0}, " +
            "{\"pattern\":\"^-34#403$\",\"message\":\"TTKErrNetWorkAbnormallDisconneted\",\"retryCount\":1,\"action\":1,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":1}, " +
            "{\"pattern\":\"^-94#.*$\",\"message\":\"文件不存在\",\"retryCount\":0,\"action\":3,\"deleteFileCache\":0,\"deletePlayCache\":0,\"strategy\":0}, " +
            "{\"pattern\":\"^-102#.*$\",\"message\":\"文件非音频\",\"retryCount\":1,\"action\":4,\"deleteFileCache\":1,\"deletePlayCache\":0,\"strategy\":0}]";
    /**
     * Starts empty, so before init or a successful parse every match returns false and the queries
     * fall back to their no-hit answers.
     */
    private static List<EngineErrorConfigModel> mPlayEngineConfigs = new ArrayList<EngineErrorConfigModel>();

    //set when match succeeds
    private static EngineErrorConfigModel mHitConfig = null;

    /**
     * Must run before matching for the built-in rules to apply.
     */
    public static void init() {
        EngineErrorManager.parse(DEFAULT_CONFIG);
    }

    public static void parse(String configs) {
        // Null or empty input is ignored and the current rules stay in place.
        if (TextUtils.isEmpty(configs)) {
            return;
        }
        LogTrack.infoAlt("engine error config: " + configs);
        try {
            List<EngineErrorConfigModel> modules = JSON.parseArray(configs, EngineErrorConfigModel.class);
            // A parsed list replaces the rules only when non-empty; an empty result or any thrown
            // error keeps the previous list and sends a statistic event instead.
            if (modules != null && modules.size() > 0) {
                mPlayEngineConfigs = modules;
            } else {
                LogTrack.infoAlt("parse error");
                //do some statistic
                Properties propertyMap = new Properties();
                propertyMap.setProperty("error", "parse list empty");
                SeamlessStatistic.customEvent("engine_error_manager", propertyMap);
            }
        } catch (Throwable e) {
            LogTrack.errorWithTag("EngineErrorManager", e.getMessage() + "");
            //do some statistic
            Properties propertyMap = new Properties();
            propertyMap.setProperty("error", e.getMessage() + " ");
            SeamlessStatistic.customEvent("engine_error_manager", propertyMap);
        }
    }

    /**
     * @param error config match
     * @return true matched,do other for hitconfig
     */
    public static boolean match(String error) {
        // Cleared first so a null or unmatched error leaves no stale hit from an earlier call.
        mHitConfig = null;
        if (error == null) {
            return false;
        }
        // List order decides which rule wins: with the built-in rules, -34#403 hits the entry with
        // strategy 1 and action 1, while -34#500 hits nothing.
        for (EngineErrorConfigModel config : mPlayEngineConfigs) {
            if (TextUtils.isEmpty(config.getPattern())) {
                continue;
            }
            try {
                // Patterns are compiled on every call; a rule whose pattern fails to compile is
                // reported and skipped, and later rules are still tried.
                Pattern p = Pattern.compile(config.getPattern());
                Matcher m = p.matcher(error);
                if (m.matches()) {//matched
                    mHitConfig = config;
                    return true;
                }
            } catch (Exception e) {
                //do some statistic
                Properties propertyMap = new Properties();
                propertyMap.setProperty("error", e.getMessage() + " ");
                propertyMap.setProperty("input", error);
                SeamlessStatistic.customEvent("engine_error_manager", propertyMap);

                LogTrack.errorWithTag("EngineErrorManager", e.getMessage() + " ");
            }
        }
        return false;
    }

    public static int getRetryCount() {
        return mHitConfig == null ? 0 : mHitConfig.getRetryCount();
    }

    /**
     * True only for action codes 1 and 4; for example -34#416 hits action 1 and can retry.
     */
    public static boolean canRetry() {
        if (mHitConfig != null && (mHitConfig.getAction() == EngineErrorConfigModel.Action.retry_or_next.code()
            || mHitConfig.getAction() == EngineErrorConfigModel.Action.retry_or_pause.code())) {
            return true;
        }
        return false;
    }

    /**
     * Pause is the default: with no hit it returns true, so an unmatched error such as -34#500
     * pauses; with a hit it is true for codes 1 and 2.
     */
    public static boolean bePause() {
        if (mHitConfig == null || mHitConfig.getAction() == EngineErrorConfigModel.Action.pause.code()
            || mHitConfig.getAction() == EngineErrorConfigModel.Action.retry_or_pause.code()) {
            return true;
        }
        return false;
    }

    /**
     * True for codes 3 and 4 only, so -94#x, with action 3 and retryCount 0, plays next without
     * retrying.
     */
    public static boolean bePlayNext() {
        if (mHitConfig != null && (mHitConfig.getAction() == EngineErrorConfigModel.Action.next.code()
            || mHitConfig.getAction() == EngineErrorConfigModel.Action.retry_or_next.code())) {
            return true;
        }
        return false;
    }

    /**
     * Among the built-in rules only the -34#416 and -102 entries set this to 1.
     */
    public static boolean beDeleteFileCache() {
        if (mHitConfig != null && mHitConfig.getDeleteFileCache() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Tests only the lowest bit of strategy, so 1 or 3 returns true and 2 returns false.
     */
    public static boolean beUseOriginUrl() {
        if (mHitConfig != null && (mHitConfig.getStrategy() & 0x01) == 1) {
            return true;
        }
        return false;
    }
}
