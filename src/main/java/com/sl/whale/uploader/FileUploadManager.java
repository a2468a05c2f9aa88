/*
 * Uploads a local file through the shared sequence in WhaleUploadManager: request OSS credentials
 * with the file's MD5 hash, put the file into OSS, then finish. Finishing makes no extra server
 * call; the hash itself becomes the completion data. upload sets callback, lifecycle, fileHash and
 * ossPath before the asynchronous steps start, because ossCallback and finishUpload read them
 * later.
 */
package com.sl.whale.uploader;

import com.sl.whale.api.BaseResp;
import com.sl.whale.api.WhaleRxSubscriber;
import com.sl.whale.uploader.resp.UploadInfoResp;
import com.selvanix.music.common.service.business.rxapi.RxApi;
import com.selvanix.music.ktx.core.BaseViewModel;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.MD5Util;

import java.io.File;

public class FileUploadManager extends WhaleUploadManager {

    public void upload(BaseViewModel lifecycle, String bizType, String filePath, WhaleUploadCallback callback, Boolean isRawString) {
        this.callback = callback;
        this.lifecycle = lifecycle;

        // A missing file fails synchronously through callback.onFailed, not posted via the handler
        // like every later failure.
        if (!FileUtil.isFileExists(filePath)) {
            callback.onFailed(UploadFailType.FILE_NOT_EXISTS);
            return;
        }
        // When isRawString is true the hash is taken of the path text itself rather than the file
        // contents, although the file must still exist to get this far.
        if (isRawString) {
            fileHash = MD5Util.getStringMd5(filePath);
        } else {
            fileHash = MD5Util.getFileMd5(new File(filePath));
        }
        RxApi.execute(this.lifecycle, apiService.beginUpload(bizType, fileHash), new WhaleRxSubscriber<BaseResp<UploadInfoResp>>() {
            @Override
            protected void success(BaseResp<UploadInfoResp> resp) {
                super.success(resp);
                if (resp == null || resp.result == null) {
                    notifyFailed(UploadFailType.BEGIN_UPLOAD_REQUEST_FAILED);
                    return;
                }
                ossPath = resp.result.getOssPath();
                OSSUploader ossUploader = new OSSUploader();
                ossUploader.upload(filePath, resp.result, ossCallback);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                notifyFailed(UploadFailType.BEGIN_UPLOAD_REQUEST_FAILED);
            }
        });
    }

    @Override
    protected void finishUpload() {
        // The payload is the hash computed in upload, so this only gives a meaningful result after
        // upload has run.
        notifyComplete(fileHash);
    }

}
