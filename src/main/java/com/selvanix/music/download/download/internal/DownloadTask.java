/*
 * Downloads one URL into a file on a worker thread, first checking an existing file's MD5 and
 * skipping the transfer when it already matches. execute() prepares the directory and opens a
 * connection whose listener writes each received chunk at the current offset through a
 * RandomAccessFile. It then runs requestWithRetry(), which repeats recoverable failures with
 * delays taken from a RetryPolicy. download() wraps execute() and reports the outcome twice: once
 * on the worker thread and then, posted to the main thread, as the final result. Subclasses hook
 * in through the protected size, progress, header and completion methods.
 */
package com.selvanix.music.download.download.internal;

import com.selvanix.core.network.BufferedStreamFactory;
import com.selvanix.core.network.CommunicationCodes;
import com.selvanix.core.network.config.MobileProxyConfig;
import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.connect.ConnectionTask;
import com.selvanix.core.network.http.HTTPConnectionProtocol;
import com.selvanix.core.network.http.XiaMiHttpRequest;
import com.selvanix.core.network.reachepolicy.ReachablePolicyGroup;
import com.selvanix.core.network.request.WebRequest;
import com.selvanix.core.network.spdy.XiamiSpdyRequest;
import com.selvanix.core.utils.md5.NativeMD5;
import com.selvanix.music.analytics.DeleteTrackUtil;
import com.selvanix.music.download.download.DownloadInfo;
import com.selvanix.music.download.download.ExtendConfig;
import com.selvanix.music.download.download.bandwidth.BandwidthLimiter;
import com.selvanix.music.download.download.exceptions.DownloadException;
import com.selvanix.music.download.download.exceptions.DownloadFileSizeNotMatchException;
import com.selvanix.music.download.download.exceptions.DownloadLocalError;
import com.selvanix.music.download.download.exceptions.DownloadNetworkError;
import com.selvanix.music.download.download.exceptions.InvaildDirectoryException;
import com.selvanix.music.download.download.exceptions.InvaildHttpResponseHeaderException;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.RetryPolicy;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

class DownloadTask implements Callable{

    protected final String url;
    private final WebRequest request;
    private final String expectedMd5;
    protected File file;
    private Throwable lastError;
    private final RetryPolicy retryPolicy;
    private DownloadServiceImpl.TaskCallback listener;
    /**
     * Total size reported by the connection; it stays zero until the first progress chunk and is
     * checked against the downloaded size on completion.
     */
    private int standardSize=0;
    private long downloadedSize=0;
    private HTTPConnectionProtocol connection=null;
    private ExtendConfig config=null;
    protected StringBuilder statusLog=new StringBuilder();
    private long startTime;

    private boolean cancelled=false;
    private DownloadInterrupter interrupter;


    private ConnectionListener connectionListener = new ConnectionListener() {

        RandomAccessFile raf = null;

        @Override
        public void connectionStart() {

            file.getParentFile().mkdirs();

            try {
                if(!file.exists()){
                    file.createNewFile();
                }else{
                    statusLog.append("12("+getDownloadedSize()+"),");
                }
                // Opens the file in rws mode, so each write reaches the storage device before it
                // returns. It then truncates or extends the file to the downloaded size, so
                // writing resumes exactly where the last chunk ended.
                raf = new RandomAccessFile(file, "rws");
                raf.setLength(getDownloadedSize());

            } catch (Exception e) {
                e.printStackTrace();
                LogTrack.error(e.getMessage());

                // A failure to create or open the file cancels the connection and then throws
                // DownloadLocalError.
                if(connection!=null){
                    connection.cancel();
                }

                throw new DownloadLocalError(e);
            }

        }

        @Override
        public void connectionRedirect(String redirectUrl) {
        }

        @Override
        public boolean isConnectionHeadsError(Map headerFields,int respCode) {
            // Headers are rejected when the status fails isSuccessResponse or when an interrupter
            // vetoes them.
            return !isSuccessResponse(headerFields,respCode)||interrupter!=null&&interrupter.interruptOnHeader
                    (headerFields,respCode);
        }
        @Override
        public boolean ignoreTotalResponseData() {
            return true;
        }

        @Override
        public void connectionProgress(int recevied_size, int total_size, byte[] buffer, int length) {

            try {
                // Each chunk lands at the current downloaded size: after 4096 bytes, a 1024-byte
                // chunk is written at offset 4096 and the size becomes 5120. An interrupter veto
                // cancels the task instead and writes nothing.
                int position = (int) getDownloadedSize();
                if(interrupter!=null&&interrupter.interruptOnProgress(position,total_size)){
                    cancel();
                }else{
                    raf.seek(position);
                    raf.write(buffer, 0, length);
                    position += length;
                    setDownloadedSize(position);
                    onProgress(position,total_size);
                    if(listener!=null){
                        listener.notifyProgress(startTime, new DownloadInfo(file.getAbsolutePath(), position, total_size,
                                expectedMd5, null, null));
                    }
                }
                standardSize = total_size;

                // Cancellation is acted on only here, between chunks, by cancelling the
                // connection.
                if(isCancelled()&&connection!=null){
                    connection.cancel();
                }
            } catch (IOException e) {
                throw new DownloadLocalError(e);
            }
        }

        @Override
        public void connectionEnd(ConnectionTask task, Object targetObjc, int respCode) {
            try {
                raf.close();
            } catch (IOException e) {
                LogTrack.error(e.getMessage());
            }

            // Outside append mode, the partial file is deleted only for hard failures; cancelled,
            // recoverable and successful codes keep it.
            if(config==null||!config.isAppendMode()){
                if(!CommunicationCodes.isUserCancelled(respCode)&&!CommunicationCodes.isRecoverable(respCode)&&
                        !CommunicationCodes.isSuccess(respCode)){
                    LogTrack.errorFormat("download fialed ,delete file resp code:%d",respCode);
                    DeleteTrackUtil.trackFileDelete(file.getAbsolutePath(),"DownloadFileTask-connectionEnd");
                    file.delete();
                }
            }
        }
    };


    @Override
    public Object call() throws Exception {
        return download();
    }

    DownloadTask(File file, DownloadInterrupter interrupter, String url, String expectedMd5, DownloadServiceImpl.TaskCallback
            listener, boolean retryEnabled) {
        this.interrupter=interrupter;
        this.file = file;
        this.url = url;
        WebRequest requestRef = null;
        // 创建request对象
        try {
            // The URL's host picks the request type. A malformed URL leaves request null, and
            // execute() then reports it as an exception instead of the constructor failing.
            URL requstUrl=new URL(url);
            if(NetworkUtil.isSpdyHost(requstUrl.getHost())){
                requestRef = new XiamiSpdyRequest();
            }else{
                requestRef = new XiaMiHttpRequest();
            }
            requestRef.setReachablePolicy(ReachablePolicyGroup.getInstance().getPolicy("ALLNetworkable"));
            requestRef.setUrl(this.url);
            requestRef.setProxyConfig(new MobileProxyConfig());

        } catch (MalformedURLException e) {
            // invalid url;
            e.printStackTrace();
            statusLog.append("8,");
            LogTrack.errorFormat("invaild url ：%s",url);
        }

        this.request = requestRef;
        this.expectedMd5 = expectedMd5;
        retryPolicy = retryEnabled ? new RetryPolicy() : null;
        this.listener = listener;
        // The start time doubles as the task id for every callback and for the handle.
        startTime=System.currentTimeMillis();
        LogTrack.infoFormat(" download file from %s to %s ", url, file.getAbsolutePath());
    }

    public void setConfig(ExtendConfig config){
        this.config=config;
    }

    protected boolean prepareFile() throws Exception{
        // Outside append mode, an existing file is either the finished download, detected by a
        // matching MD5, in which case false is returned to skip the request, or stale, in which
        // case it is deleted and the size is reset to zero.
        if (file.exists()&&(config==null||!config.isAppendMode())) {
            String md5 = NativeMD5.getFileMd5(file);
            if (md5 != null && md5.equals(expectedMd5)) {
                statusLog.append("10,");
                return false;
            } else {
                DeleteTrackUtil.trackFileDelete(file.getAbsolutePath(),"DownloadFileTask-prepareBeforeRequest");
                statusLog.append("9,");
                file.delete();
                setDownloadedSize(0);
            }
        }
        return true;
    }

    public DownloadInfo execute()throws Exception{
        if (this.request == null) {
            throw new Exception("request create failed,request properties may invaild. may be url is invaild.");
        }
        // 文件预处理
        File dir=file.getParentFile();
        // When the directory cannot be created, the fallback (if enabled) may pick another
        // directory and retarget the file there; otherwise the download fails with an
        // invalid-directory local error.
        if(!dir.exists()&&!dir.mkdirs()){
            if(config!=null&&config.isUseBackupDirectoryIfNecessary()){
                File realDirectory= FileUtil.mkdirsWithFallback(dir,0,3);
                if(realDirectory!=null){
                    if(!realDirectory.equals(dir)){
                        statusLog.append("11,");
                        file=new File(realDirectory,file.getName());
                    }
                }else{
                    throw new DownloadLocalError(new InvaildDirectoryException("require directory is not exist and can not be " +
                            "created " +
                            "in the moment"));
                }
            }else{
                throw new DownloadLocalError(new InvaildDirectoryException("require directory is not exist and can not be created in the " +
                        "moment"));
            }
        }

        LogTrack.verboseFormat("mFileUrl:%s", url);

        if(config!=null&&!config.isNetWorkFollowSystem()){
            this.request.setReachablePolicy(ReachablePolicyGroup.getInstance().getPolicy("ALLNetworkable"));
        }
        connection = (HTTPConnectionProtocol) request
                .getConnection(connectionListener);
        // The stream factory throttles bandwidth only when the config asks for it; otherwise it
        // uses plain buffered streams.
        connection.setStreamFactory(config!=null&&config.isLitmitSpeedWhenRequred()?BandwidthLimiter.limitedStreamFactory
                :new BufferedStreamFactory());
        connection.setPreprocessRedirect(config!=null&&config.isPreprocessRedirect());
        int responseCode =requestWithRetry();
        LogTrack.verboseFormat("responseCode:%d", responseCode);
        // requestWithRetry also returns 100 when prepareFile found a matching file. A known total
        // that differs from the downloaded size is treated as a failure.
        if (responseCode == 100) {
            if (standardSize > 0 && getDownloadedSize() != standardSize) {
                throw new DownloadFileSizeNotMatchException("file size not match ,"+describe());
            }
            this.onAlreadyComplete();
        } else if (responseCode == 400) {
            // finishes without an error
        }else if(responseCode == 302){
            throw new InvaildHttpResponseHeaderException(connection.getHttpResponseCode(),describe());
        } else {
            // For any other code, a stored local error is rethrown as it is, other errors are
            // wrapped as network errors, and when there is no error a DownloadException carries
            // the code.
            if (lastError == null) {
                throw new DownloadException(responseCode);
            } else if (lastError instanceof DownloadLocalError) {
                throw (Exception) lastError;
            } else {
                throw new DownloadNetworkError(lastError,describe());
            }
        }

        LogTrack.infoFormat("download done, file exist:%b", file.exists());

        // The last argument marks the result as a full download only for code 100.
        return new DownloadInfo(file.getAbsolutePath(), (int) getDownloadedSize(), standardSize, expectedMd5, null, null,responseCode== 100);
    }

    protected String describe(){
        return " url:"+url+"; standard_size:"+standardSize+";download_size:"+getDownloadedSize();
    }


    private int requestWithRetry() throws InterruptedException{

        int responseCode= 100;
        boolean shouldRetry=true;
        do{
            statusLog.append("100,");
            try {
                if(prepareFile()){
                    responseCode = connection.start();
                    LogTrack.error("responseCode:"+responseCode+" url:"+url);
                    // Only recoverable codes are retried; any other code from the connection ends
                    // the loop with that code.
                    shouldRetry=CommunicationCodes.isRecoverable(responseCode);
                    this.lastError = connection.getLastErr();

                }else{
                    responseCode = 100;
                    shouldRetry=false;
                }
            } catch (Exception e){
                e.printStackTrace();
                this.lastError = e;
                responseCode = -1;
                shouldRetry=true;
            }
            if(shouldRetry&&!isCancelled()){
                if(retryPolicy!=null){
                    // Gives up and returns the last code once the policy's getMaxDuration()
                    // exceeds one hour (60*60*1000 ms).
                    if(retryPolicy.getMaxDuration()>60*60*1000){
                        return responseCode;
                    }
                    LogTrack.errorFormat("download retry in %d ms",retryPolicy.getDelayMillis());
                    // Blocks this worker thread for the delay by letting the main-thread handler
                    // release a latch; the policy is advanced before the wait starts.
                    final CountDownLatch latch=new CountDownLatch(1);
                    ProcessUtil.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            latch.countDown();
                        }
                    },retryPolicy.getDelayMillis());
                    retryPolicy.advance();
                    latch.await();
                }else{
                    return responseCode;
                }
            }
        }while (shouldRetry&&!isCancelled());

        return responseCode;
    }

    protected void onAlreadyComplete(){
        //do nothing this time
    }

    protected boolean isSuccessResponse(Map headerFields,int respCode){
        //default behavior is to ignore response header
        return respCode/200==1;
    }

    protected void onProgress(int position,int toatl){

    }

    /**
     * Overridable, and all internal reads and writes of the downloaded size go through this pair.
     */
    protected void setDownloadedSize(long downloadSize){
        downloadedSize=downloadSize;
    }

    protected long getDownloadedSize(){
        return downloadedSize;
    }

    protected void setHeader(String name,String value){
        this.request.setValueForHTTPHeadField(name,value);
    }

    public void cancel() {
        cancelled=true;
        if(listener!=null){
            listener.onCancel(startTime);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadTask ?url.equals(((DownloadTask)o).url):false;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(getClass().getName()).append("@").append(Integer.toHexString(hashCode()))
                .append(" url:").append(url).toString();
    }

    public DownloadInfo download() throws Exception {
        DownloadInfo downloadInfo;
        try{
            downloadInfo=execute();
        }catch (Exception e){

            if (isCancelled()) {
                e=null;
            }
            if (listener != null) {
                listener.notifyBackgroundFinished(startTime, null, e);
            }
            final Throwable finalError = e;
            // notifyFinished is posted, so the final callback and the task-map cleanup run on the
            // main thread after the background callback.
            ProcessUtil.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.notifyFinished(startTime,null, finalError);
                    }
                }
            });
            return null;
        }catch (Throwable t){
            if (listener != null) {
                listener.notifyBackgroundFinished(startTime, null, null);
            }
            ProcessUtil.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.notifyFinished(startTime,null, null);
                    }
                }
            });
            throw t;
        }
        if(listener!=null){
            listener.notifyBackgroundFinished(startTime,downloadInfo,null);
        }
        final DownloadInfo finalDownloadInfo = downloadInfo;
        ProcessUtil.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.notifyFinished(startTime,finalDownloadInfo, null);
                }
            }
        });
        return finalDownloadInfo;
    }

    public long getStartTime(){
        return startTime;
    }
}
