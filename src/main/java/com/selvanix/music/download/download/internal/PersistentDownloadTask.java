/*
 * Resumable DownloadTask keyed by the file's absolute path. prepareFile reads the stored progress
 * under that path to choose the start offset and Range header. isSuccessResponse drops the offset
 * when the server returns the full body, and onProgress writes each update back under the same
 * path for the next attempt.
 */
package com.selvanix.music.download.download.internal;

import com.selvanix.music.download.download.DownloadInfo;

import java.io.File;
import java.util.Map;

/**
 * A download whose progress is kept in DownloadInfoStorage, so a cut download goes on from the
 * bytes already on disk with a Range request.
 */
class PersistentDownloadTask extends DownloadTask {

    private final DownloadInfoStorage storage;

    PersistentDownloadTask(File file, DownloadInterrupter interrupter, String url, String expectedMd5,
                           DownloadInfoStorage storage, DownloadServiceImpl.TaskCallback listener, boolean retryEnabled) {
        super(file, interrupter, url, expectedMd5, listener, retryEnabled);
        this.storage = storage;
    }

    /**
     * Resumes when the stored progress is still backed by the file; a stored complete download is
     * skipped; otherwise it starts over as a plain download.
     */
    @Override
    protected boolean prepareFile() throws Exception {
        DownloadInfo info = storage.getInfo(file.getAbsolutePath());
        long kept = file.exists() ? file.length() : 0;
        // Resuming needs the file to hold at least the stored count: with 5000 stored, a 4000-byte
        // file starts over, while a 6000-byte file sends bytes=5000-.
        if (info != null && info.getDownloadedSize() > 0 && kept >= info.getDownloadedSize()) {
            setDownloadedSize(info.getDownloadedSize());
            if (info.getTotalSize() > 0 && info.getDownloadedSize() >= info.getTotalSize()) {
                statusLog.append("13,");
                return false;
            }
            statusLog.append("14(" + info.getDownloadedSize() + "),");
            setHeader("Range", "bytes=" + info.getDownloadedSize() + "-");
            return true;
        }
        setDownloadedSize(0);
        // Clears any Range left by an earlier prepare before the plain preparation runs.
        setHeader("Range", null);
        return super.prepareFile();
    }

    /**
     * A server that ignores the Range answers 200 with the whole body, which is then written from
     * the start.
     */
    @Override
    protected boolean isSuccessResponse(Map headerFields, int respCode) {
        // A 206 keeps the offset; only a 200 after a resume sets it back to 0.
        if (respCode == 200 && getDownloadedSize() > 0) {
            setDownloadedSize(0);
        }
        return super.isSuccessResponse(headerFields, respCode);
    }

    @Override
    protected void onProgress(int position, int total) {
        storage.updateProgress(file.getAbsolutePath(), total, position);
    }
}
