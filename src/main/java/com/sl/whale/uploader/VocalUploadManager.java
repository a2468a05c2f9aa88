/*
 * Uploads a vocal audio clip under the fixed "pure_voice" business type. Once the file is in OSS,
 * a finish request carries the vocal and song ids, the clip's start and end seconds and the OSS
 * object path. The detector response becomes the completion data. The ids and seconds stored by
 * upload are only read in finishUpload, which runs after OSSUploader reports success through
 * ossCallback.
 */
package com.sl.whale.uploader;

import com.sl.whale.api.BaseResp;
import com.sl.whale.api.WhaleRxSubscriber;
import com.sl.whale.uploader.resp.UploadInfoResp;
import com.sl.whale.uploader.resp.VocalDetectorResp;
import com.selvanix.music.common.service.business.rxapi.RxApi;
import com.selvanix.music.ktx.core.BaseViewModel;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.MD5Util;

import java.io.File;

public class VocalUploadManager extends WhaleUploadManager {


    /**
     * 人声相关字段
     */
    private int startSecond;
    private int endSecond;
    private String songId;
    private String vocalId;

    public void upload(BaseViewModel lifecycle,
                       String vocalId,
                       String songId,
                       String filePath,
                       int startSecond,
                       int endSecond,
                       WhaleUploadCallback callback) {

        this.callback = callback;
        this.lifecycle = lifecycle;
        this.songId = songId;
        // The ids are stored before the existence check, so they are updated even when the upload
        // then fails at once.
        this.vocalId = vocalId;

        if (!FileUtil.isFileExists(filePath)) {
            callback.onFailed(UploadFailType.FILE_NOT_EXISTS);
            return;
        }
        // The clip bounds are passed unchanged to finishAudioUpload; no range check is made here.
        this.startSecond = startSecond;
        this.endSecond = endSecond;
        fileHash = MD5Util.getFileMd5(new File(filePath));
        RxApi.execute(this.lifecycle, apiService.beginUpload("pure_voice", fileHash), new WhaleRxSubscriber<BaseResp<UploadInfoResp>>() {
            @Override
            protected void success(BaseResp<UploadInfoResp> resp) {
                super.success(resp);
                if (resp == null || resp.result == null) {
                    notifyFailed(UploadFailType.BEGIN_UPLOAD_REQUEST_FAILED);
                    return;
                }
                // ossPath is the object key the OSS put writes to, and the same value is later
                // sent in finishAudioUpload.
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
        // Every field read here was set by upload and by the begin-upload response.
        RxApi.execute(lifecycle, apiService.finishAudioUpload(vocalId, songId, 3, startSecond, endSecond, ossPath), new WhaleRxSubscriber<BaseResp<VocalDetectorResp>>() {
            @Override
            protected void success(BaseResp<VocalDetectorResp> vocalDetectorRespBaseResp) {
                super.success(vocalDetectorRespBaseResp);
                // A missing result becomes FINISH_UPLOAD_REQUEST_FAILED, so callers get either the
                // detector response or a failure, never a null payload.
                if (vocalDetectorRespBaseResp.result != null) {
                    notifyComplete(vocalDetectorRespBaseResp.result);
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
