/*
 * Mutable set of download flags. Every flag starts false except netWorkFollowSystem, which starts
 * true, and directory starts null. Only appendMode, useBackupDirectoryIfNecessary,
 * netWorkFollowSystem, limitSpeedWhenRequired and preprocessRedirect are exposed through
 * ExtendConfig. directory, persistent, useTempFile and retryEnabled can be read only through this
 * class.
 */
package com.selvanix.music.download.download;

import java.io.File;

/**
 * Where and how a download runs.
 */
public class DownloadOptions implements ExtendConfig {
    private File directory;
    private boolean persistent;
    private boolean useTempFile;
    private boolean retryEnabled;
    private boolean appendMode;
    private boolean useBackupDirectoryIfNecessary;
    /**
     * Defaults to true. DownloadConfig.setAllowMobileNetwork stores the inverse of its argument
     * here.
     */
    private boolean netWorkFollowSystem = true;
    private boolean limitSpeedWhenRequired;
    private boolean preprocessRedirect;

    public File getDirectory() {
        return directory;
    }

    /**
     * null is stored as given, and nothing here checks that the directory exists.
     */
    public void setDirectory(File directory) {
        this.directory = directory;
    }

    /** progress is kept on disk so a cut download resumes where it stopped */
    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /** the file is written under a temporary name and renamed when done */
    public boolean isUseTempFile() {
        return useTempFile;
    }

    public void setUseTempFile(boolean useTempFile) {
        this.useTempFile = useTempFile;
    }

    /**
     * No setter touches another flag, so any combination, such as appendMode with useTempFile, is
     * stored as given.
     */
    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    @Override
    public boolean isAppendMode() {
        return appendMode;
    }

    public void setAppendMode(boolean appendMode) {
        this.appendMode = appendMode;
    }

    @Override
    public boolean isUseBackupDirectoryIfNecessary() {
        return useBackupDirectoryIfNecessary;
    }

    public void setUseBackupDirectoryIfNecessary(boolean use) {
        this.useBackupDirectoryIfNecessary = use;
    }

    @Override
    public boolean isNetWorkFollowSystem() {
        return netWorkFollowSystem;
    }

    public void setNetWorkFollowSystem(boolean follow) {
        this.netWorkFollowSystem = follow;
    }

    @Override
    public boolean isLitmitSpeedWhenRequred() {
        return limitSpeedWhenRequired;
    }

    public void setLimitSpeedWhenRequired(boolean limit) {
        this.limitSpeedWhenRequired = limit;
    }

    @Override
    public boolean isPreprocessRedirect() {
        return preprocessRedirect;
    }

    public void setPreprocessRedirect(boolean preprocessRedirect) {
        this.preprocessRedirect = preprocessRedirect;
    }
}
