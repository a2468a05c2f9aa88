package com.selvanix.music.download.download;

/**
 * Extra switches of a transfer.
 */
public interface ExtendConfig {
    /** keep a partial file and write on after it */
    boolean isAppendMode();

    /** fall back to another directory when the wanted one can't be made */
    boolean isUseBackupDirectoryIfNecessary();

    /** follow the system's network choice instead of allowing every network */
    boolean isNetWorkFollowSystem();

    /** read through the bandwidth limiter */
    boolean isLitmitSpeedWhenRequred();

    /** resolve redirects before connecting */
    boolean isPreprocessRedirect();
}
