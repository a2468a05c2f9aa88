/*
 * Resolves and creates the liveroom directory once, when the class loads, and declares the
 * callbacks a download reports through.
 */
package com.sl.whale.playpage.download;

import com.selvanix.music.util.ContextHolder;

import java.io.File;

public class DownloadHelper {
    private static final File liveRoomDir = DownloadCacheDirs.getLiveRoomDir(ContextHolder.getAppContext(), true);

    public interface DownloadListener {
        void onFailed();
        void onFinish(String filePath);
    }

}
