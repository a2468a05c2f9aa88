/*
 * Puts one local file into an OSS bucket using the temporary credentials, bucket, object path and
 * region returned by the begin-upload request. upload stores the callback and starts a new thread
 * that builds the client in initClient and then starts an asynchronous put in putFile. That order
 * matters because putFile uses the ossClient field set by initClient. SDK progress, success and
 * failure events are forwarded to OSSUploaderCallback, and failures are also logged, tracked and
 * optionally shown as a toast.
 */
package com.sl.whale.uploader;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sl.whale.TheApplication;
import com.sl.whale.uploader.resp.UploadInfoResp;
import com.sl.whale.usertrack.UserTrackLogger;
import com.selvanix.music.util.StateFlagUtil;
import com.selvanix.music.util.ToastUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.HashMap;
import java.util.Map;

public class OSSUploader {


    private OSSAsyncTask uploadTask;
    private OSS ossClient;
    private OSSUploaderCallback callback;

    /**
     * The callback is stored before the thread starts so the SDK callbacks can reach it; upload
     * returns immediately and results arrive only through the callback.
     */
    public void upload(String filePath, UploadInfoResp authInfoResp, OSSUploaderCallback callback) {
        this.callback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                initClient(authInfoResp);
                putFile(filePath, authInfoResp);
            }
        }).start();
    }


    private void initClient(UploadInfoResp authInfoResp) {
        //区域
        String endPoint = authInfoResp.getRegion();
        if (!endPoint.startsWith("https://")) {
            endPoint = String.format("https://%s.aliyuncs.com", endPoint);
        }
        //阿里云凭据
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(authInfoResp.getAccessKeyId(), authInfoResp.getAccessKeySecret(), authInfoResp.getSecurityToken());
        //oss配置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        // Client construction uses the application context, and the STS provider carries the key
        // id, secret and security token taken from the response.
        ossClient = new OSSClient(TheApplication.getInstance().getApplicationContext(), endPoint, credentialProvider, conf);

    }

    private void putFile(String filePath, UploadInfoResp authInfoResp) {
        String bucketName = authInfoResp.getBucket();
        final String ossPath = authInfoResp.getOssPath();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, ossPath, filePath);

        // 异步上传时设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (callback != null) {
                    callback.onProgress(currentSize, totalSize);
                }
            }
        });

        // asyncPutObject returns at once with a task handle; the outcome arrives later through
        // exactly one of the two callbacks below.
        uploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // only one of the two exceptions is set, depending on where the failure happened
                String message = clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getMessage() : null;
                // The failure details go into a map sent with the "oss_upload_failed" tracking
                // event; message stays null if neither exception is set.
                Map<String,Object> extras = new HashMap<>();
                extras.put("message",message);
                extras.put("bucketName",bucketName);
                extras.put("ossPath",ossPath);
                // The toast appears only while the global state flag is on, but logging and
                // tracking happen in every failure.
                if (StateFlagUtil.getFlag()){
                    ToastUtil.showToast(message);
                }
                LogTrack.infoWithTag("OSSUploader",message);
                UserTrackLogger.sendTrackLog("oss_upload_failed",OSSUploader.class.getSimpleName(),"uploadFile", extras);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });

    }

    /**
     * onProgress receives the raw current and total sizes from the SDK, and WhaleUploadManager
     * turns them into a fraction.
     */
    public interface OSSUploaderCallback {
        void onFailure();

        void onSuccess();

        void onProgress(long currentSize, long totalSize);
    }

}
