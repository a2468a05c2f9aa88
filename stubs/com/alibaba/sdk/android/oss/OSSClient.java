// Stand-in for the object storage SDK's client: no cloud storage can be had, so a put sends the
// file bytes by HTTP PUT to System.getProperty("whale.oss.url") + "/" + bucket + "/" + objectKey
// (the region host given is not used), then reports success or the failure to the callback.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient implements OSS {
    private final ClientConfiguration conf;
    private final OSSStsTokenCredentialProvider credentials;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials, ClientConfiguration conf) {
        this.credentials = credentials;
        this.conf = conf != null ? conf : new ClientConfiguration();
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Unlike the SDK, which queues the put and returns the task at once, this stub uploads on
        // the calling thread and runs the callback before returning.
        OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<PutObjectResult>();
        File file = new File(request.getUploadFilePath());
        long total = file.length();
        try {
            String base = System.getProperty("whale.oss.url", "");
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + request.getBucketName() + "/" + request.getObjectKey()).openConnection();
            c.setConnectTimeout(conf.getConnectionTimeout());
            c.setReadTimeout(conf.getSocketTimeout());
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(total);
            // Only the token is sent; the request is not signed with the access key and secret as
            // the SDK signs it.
            if (credentials != null && credentials.getSecurityToken() != null) {
                c.setRequestProperty("x-oss-security-token", credentials.getSecurityToken());
            }
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, sent, total);
                    }
                }
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) {
                InputStream err = c.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (err != null) {
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = err.read(buf)) > 0) {
                        body.write(buf, 0, n);
                    }
                    err.close();
                }
                callback.onFailure(request, null, new ServiceException(code, body.toString("UTF-8")));
            } else {
                PutObjectResult result = new PutObjectResult();
                result.setETag(c.getHeaderField("ETag"));
                result.setStatusCode(code);
                task.setResult(result);
                callback.onSuccess(request, result);
            }
        } catch (IOException e) {
            callback.onFailure(request, new ClientException(e.getMessage(), e), null);
        }
        return task;
    }
}
