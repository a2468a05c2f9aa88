/*
 * Turns download requests into tasks and runs them on a thread pool, tracking each task by a
 * handle built from its start time and target path. download() picks either a resumable persistent
 * task backed by DownloadInfoStorage or a plain task that may write to a temporary name, and
 * registers it after submission. Each task reports through a TaskCallback, which forwards progress
 * and completion to the caller's listener, renames temporary files once they are finished, and
 * removes the task from the shared map when the final result arrives.
 */
package com.selvanix.music.download.download.internal;

import com.selvanix.music.download.download.DownloadHandle;
import com.selvanix.music.download.download.DownloadInfo;
import com.selvanix.music.download.download.DownloadListener;
import com.selvanix.music.download.download.DownloadOptions;
import com.selvanix.music.download.download.IDownloadService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadServiceImpl implements IDownloadService {

    private Map<DownloadHandle ,DownloadTask> taskMap;

    private BlockingQueue<Runnable> taskQueue;

    private ThreadPoolExecutor executor;

    DownloadServiceImpl(){
        taskMap=new ConcurrentHashMap<DownloadHandle,DownloadTask>();
        taskQueue = new ArrayBlockingQueue<Runnable>(3);
        // One core thread runs tasks and up to three more wait in the queue; once the queue is
        // full the pool starts extra threads instead of rejecting work, and with a keep-alive of
        // zero those extra threads end as soon as they are idle.
        executor = new ThreadPoolExecutor(1,Integer.MAX_VALUE,0, TimeUnit.MILLISECONDS,taskQueue);
    }
    @Override
    public DownloadHandle download(String fileName, String downloadUrl, String md5,
                                   DownloadListener listener) {
        return download(fileName,downloadUrl,md5,listener,new DownloadOptions());
    }

    @Override
    public DownloadHandle download(String fileName,String downloadUrl,String md5,
                                   DownloadListener listener, DownloadOptions options) {
        return download(fileName,downloadUrl,md5,listener,options,null);
    }

    @Override
    public DownloadHandle download(String fileName,String downloadUrl,String md5,
                                   DownloadListener listener, DownloadOptions options,
                                   DownloadInterrupter interrupter) {
        if(options==null){
            options=new DownloadOptions();
        }
        DownloadHandle downloadHandle=null;
        // Without a target directory nothing is submitted and null is returned.
        if (options.getDirectory()!=null){
            File downloadFile=new File(options.getDirectory(),fileName);
            TaskCallback taskCallback=new TaskCallback(listener,taskMap);
            DownloadTask task=null;
            if(options.isPersistent()){
                task = new PersistentDownloadTask(downloadFile,interrupter,downloadUrl,md5,
                        DownloadInfoStorage.getInstance(),taskCallback,options.isRetryEnabled());
            }else{
                if(options.isUseTempFile()){
                    // The temporary name appends .dltmp and the current millis, so song.mp3
                    // becomes song.mp3.dltmp12345; the callback later cuts at .dltmp to get
                    // song.mp3 back.
                    downloadFile=new File(downloadFile.getParent(),fileName+".dltmp"+System
                            .currentTimeMillis());
                    taskCallback.tempPath=downloadFile.getAbsolutePath();
                }
                task = new DownloadTask(downloadFile,interrupter,downloadUrl,md5,taskCallback,options.isRetryEnabled());
            }
            task.setConfig(options);
            executor.submit(task);
            // The handle uses the task's construction time as its id, the same value the task
            // passes to every callback, so the callbacks can rebuild a matching handle.
            downloadHandle=new DownloadHandle(task.getStartTime(),downloadFile.getAbsolutePath());
            taskMap.put(downloadHandle, task);

        }
        return downloadHandle;
    }

    @Override
    public DownloadInfo getProgress(DownloadHandle downloadHandle) {
        // Reads the shared storage by path, so a task that never recorded progress there yields
        // null.
        return DownloadInfoStorage.getInstance().getInfo(downloadHandle.getFilePath());
    }

    @Override
    public DownloadInfo getProgress(String filePath) {
        return DownloadInfoStorage.getInstance().getInfo(filePath);
    }
    @Override
    public void cancelTask(DownloadHandle downloadHandle) {
        if(taskMap!=null){
            DownloadTask task=taskMap.get(downloadHandle);
            if(task!=null){
                // Only sets the task's cancel flag; a running task acts on it at its next progress
                // chunk or retry check.
                task.cancel();
                taskQueue.remove(task);
            }
        }
    }


    /**
     * Created once per request and shared between the service and its task: tempPath is set only
     * when a temporary file is used, and tasks is the service's map, which the final callback
     * cleans up.
     */
    public static class TaskCallback implements BackgroundResultCallback,TaskListener {
        private DownloadListener listener;
        private String tempPath = null;
        private Map<DownloadHandle,DownloadTask> tasks;

        @Override
        public void onBackgroundResult(long id, Object result, Throwable e) {
            notifyBackgroundFinished(id,(DownloadInfo)result,e);
        }

        @Override
        public void onProgress(long id, Object progress) {
            notifyProgress(id,(DownloadInfo)progress);
        }

        @Override
        public void onResult(long id, Object result, Throwable e) {
            notifyFinished(id,(DownloadInfo)result,e);
        }

        @Override
        public void onCancel(long id) {
        }

        TaskCallback(DownloadListener listener,Map<DownloadHandle,DownloadTask> tasks) {
            this.listener = listener;
            this.tasks=tasks;
        }

        public void notifyProgress(long id, DownloadInfo progress) {
            if (listener != null) {
                listener.onProgress(new DownloadHandle(id,progress.getFilePath()),progress.getTotalSize(), progress
                        .getDownloadedSize());
            }
        }

        /**
         * Runs on the worker thread before notifyFinished. When a temporary path exists, it
         * renames that file to the name before .dltmp, and the listener gets this final path. With
         * null info, the path is null and the size is zero.
         */
        public void notifyBackgroundFinished(long id, DownloadInfo downloadInfo, Throwable error) {
            String filePath = null;
            int totalSize = 0;
            boolean fullDownload = false;
            if (downloadInfo != null) {
                filePath = downloadInfo.getFilePath();// 文件保存路径
                fullDownload = downloadInfo.isFullDownload();// 文件是否完整下载
                totalSize = downloadInfo.getTotalSize();// 下载文件大小
                if (tempPath != null) {
                    filePath = tempPath.substring(0, tempPath.indexOf(".dltmp"));
                    new File(tempPath).renameTo(new File(filePath));
                }
            }
            if (listener != null) {
                listener.onFinishedInBackground(new DownloadHandle(id,filePath), error, totalSize, fullDownload);
            }
        }

        /**
         * Runs on the main thread as the last step. It reports the final path, or a handle with a
         * null path and zero size when there is no result, and then removes the handle from the
         * task map.
         */
        public void notifyFinished(long id,DownloadInfo downloadInfo, Throwable error) {
            DownloadHandle handle=new DownloadHandle(id,null);
            if (listener != null) {
                if(downloadInfo!=null){
                    String filePath = downloadInfo.getFilePath();
                    filePath = tempPath != null ? tempPath.substring(0, tempPath.indexOf(".dltmp")) : filePath;
                    handle.setFilePath(filePath);
                    listener.onDownloadFinished(handle, error, downloadInfo.getTotalSize(), downloadInfo.isFullDownload());
                }else{
                    listener.onDownloadFinished(handle, error, 0L, false);
                }
            }
            tasks.remove(handle);
        }
    }

}
