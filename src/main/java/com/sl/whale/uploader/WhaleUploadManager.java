/*
 * Base for the upload managers. Subclasses fill the shared fields, request credentials and pass
 * ossCallback to OSSUploader. ossCallback then calls finishUpload on success, reports progress
 * fractions, and reports OSS_UPLOAD_REQUEST_FAILED on failure. Every notify method posts to a
 * Handler, so the caller's WhaleUploadCallback runs on the looper of the thread that created the
 * manager. The fields belong to the instance, so a second upload on the same instance replaces the
 * callback, hash and path of the first.
 */
package com.sl.whale.uploader;

import android.os.Handler;

import com.sl.whale.api.ApiClient;
import com.sl.whale.uploader.repository.ApiUploadFileService;
import com.selvanix.music.ktx.core.BaseViewModel;

import java.io.Serializable;

public abstract class WhaleUploadManager {

    protected ApiUploadFileService apiService = ApiClient.getInstance().create(ApiUploadFileService.class);

    protected WhaleUploadCallback callback;

    protected BaseViewModel lifecycle;

    protected String ossPath;

    protected String fileHash;

    /**
     * A Handler built without arguments binds to the looper of the constructing thread, so the
     * manager must be created on a thread that has one.
     */
    private Handler mainHandler = new Handler();

    /**
     * Called once the file has been uploaded to OSS.
     */
    protected abstract void finishUpload();

    protected OSSUploader.OSSUploaderCallback ossCallback = new OSSUploader.OSSUploaderCallback() {
        @Override
        public void onSuccess() {
            WhaleUploadManager.this.finishUpload();
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {
            // This gives a fraction, not a percentage: 512 of 2048 bytes yields 0.25.
            float percentage = (float) currentSize / totalSize;
            notifyProgress(percentage);
        }

        @Override
        public void onFailure() {
            notifyFailed(UploadFailType.OSS_UPLOAD_REQUEST_FAILED);
        }
    };

    public void notifyComplete(final Serializable data) {
        // With no callback set the event is dropped rather than posted; the same holds for
        // progress and failure.
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(data);
                }
            });
        }
    }

    public void notifyProgress(final float progress) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(progress);
                }
            });
        }
    }

    public void notifyFailed(final UploadFailType failType) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(failType);
                }
            });
        }
    }


    /**
     * Each failure type carries a numeric code and a readable reason, but only the reason has a
     * getter.
     */
    public enum UploadFailType {
        FILE_NOT_EXISTS(1, "文件不存在"),
        BEGIN_UPLOAD_REQUEST_FAILED(2, "开始上传失败"),
        OSS_UPLOAD_REQUEST_FAILED(3, "上传失败"),
        FINISH_UPLOAD_REQUEST_FAILED(4, "完成上传失败");

        int type;
        String reason;

        UploadFailType(int type, String reason) {
            this.type = type;
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }

    public interface WhaleUploadCallback {

        void onComplete(Serializable data);

        void onFailed(UploadFailType failType);

        void onProgress(float progress);


    }

}
