/*
 * Uploads a user's head image in three steps: request credentials with the image's MD5 hash, put
 * the file into OSS, then register the image with the server by that hash. The server's response
 * becomes the completion data. upload must run first because it sets callback, lifecycle, fileHash
 * and ossPath, which ossCallback and finishUpload read later.
 */
package com.sl.whale.uploader;

import com.sl.whale.api.BaseResp;
import com.sl.whale.api.WhaleRxSubscriber;
import com.sl.whale.uploader.resp.UploadInfoResp;
import com.sl.whale.user.model.resp.UserHeadImageUploadResp;
import com.selvanix.music.common.service.business.rxapi.RxApi;
import com.selvanix.music.ktx.core.BaseViewModel;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.MD5Util;

import java.io.File;

public class UserHeadUploadManager extends WhaleUploadManager {


    public void upload(BaseViewModel lifecycle, String bizType, String filePath, WhaleUploadCallback callback) {
        this.callback = callback;
        this.lifecycle = lifecycle;
        // A missing file fails synchronously through callback.onFailed before any request is made.
        if (!FileUtil.isFileExists(filePath)) {
            callback.onFailed(UploadFailType.FILE_NOT_EXISTS);
            return;
        }
        fileHash = MD5Util.getFileMd5(new File(filePath));
        RxApi.execute(this.lifecycle, apiService.beginUpload(bizType, fileHash), new WhaleRxSubscriber<BaseResp<UploadInfoResp>>() {
            @Override
            protected void success(BaseResp<UploadInfoResp> resp) {
                super.success(resp);
                if (resp == null || resp.result == null) {
                    notifyFailed(UploadFailType.BEGIN_UPLOAD_REQUEST_FAILED);
                    return;
                }
                // ossPath is recorded in the shared state, although finishUpload here identifies
                // the image by fileHash alone.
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
    public void finishUpload() {
        // Runs from ossCallback.onSuccess after the OSS put succeeds, and sends fileHash to the
        // head-image endpoint.
        RxApi.execute(lifecycle, apiService.uploadUserHeadImg(fileHash), new WhaleRxSubscriber<BaseResp<UserHeadImageUploadResp>>() {
            @Override
            protected void success(BaseResp<UserHeadImageUploadResp> userHeadImageUploadRespBaseResp) {
                super.success(userHeadImageUploadRespBaseResp);
                // A response without a result counts as a finish failure, so the caller receives
                // either the response payload or FINISH_UPLOAD_REQUEST_FAILED.
                if (userHeadImageUploadRespBaseResp.result != null) {
                    notifyComplete(userHeadImageUploadRespBaseResp.result);
                } else {
                    notifyFailed(UploadFailType.FINISH_UPLOAD_REQUEST_FAILED);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                notifyFailed(UploadFailType.FINISH_UPLOAD_REQUEST_FAILED);
            }
        });
    }
}
