/*
 * Maps feature-level settings onto DownloadOptions setters and adds three flags of its own.
 * overwrite and async default to true, and silent defaults to false.
 */
package com.selvanix.music.download.download;

import java.io.File;

/**
 * Download options in the terms the app's features use.
 */
public class DownloadConfig extends DownloadOptions {
    private boolean overwrite = true;
    private boolean async = true;
    private boolean silent;

    /**
     * setDownloadDir and setSaveDir write the same directory, so whichever is called last wins.
     */
    public void setDownloadDir(File dir) {
        setDirectory(dir);
    }

    public void setSaveDir(File dir) {
        setDirectory(dir);
    }

    /** Mobile data allowed: the download goes on whatever the network. */
    public void setAllowMobileNetwork(boolean allow) {
        // The value is inverted: allow true stores netWorkFollowSystem false, and allow false
        // stores true, which is also the default.
        setNetWorkFollowSystem(!allow);
    }

    /** A cut download goes on from where it stopped. */
    public void setResumable(boolean resumable) {
        // Sets the same flag that DownloadOptions.isPersistent reads.
        setPersistent(resumable);
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setAllowOverwrite(boolean overwrite) {
        setOverwrite(overwrite);
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public boolean isAsync() {
        return async;
    }

    /** No notification is shown for the download. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }
}
