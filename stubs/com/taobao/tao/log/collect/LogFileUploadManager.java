// Stand-in for the TLog SDK's log upload: no log server can be had, so the files asked for are
// gathered and "uploaded" by being listed in logcat; the manager is free again afterwards.
package com.taobao.tao.log.collect;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogFileUploadManager {
    private static LogFileUploadManager instance;

    private final List<String> files = new ArrayList<String>();
    private Map<String, String> reportParams;
    private boolean forceUpload;
    private volatile boolean uploading;

    public static synchronized LogFileUploadManager getInstances(Context context) {
        if (instance == null) {
            instance = new LogFileUploadManager();
        }
        return instance;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setReportParams(Map<String, String> params) {
        reportParams = params;
    }

    public synchronized void addFiles(List<String> paths) {
        for (String p : paths) {
            addFile(p);
        }
    }

    public synchronized void addFile(String path) {
        if (path != null && !files.contains(path)) {
            files.add(path);
        }
    }

    public void isForceUpload(boolean force) {
        forceUpload = force;
    }

    public synchronized int getUploadTaskCount() {
        return files.size();
    }

    public synchronized void startUpload() {
        uploading = true;
        for (String f : files) {
            Log.i("TLogUpload", "upload " + f + (forceUpload ? " (any network)" : ""));
        }
        files.clear();
        uploading = false;
    }
}
