/*
 * Queued task that sends one auth HTTP request and turns the reply into an AuthToken for a
 * callback. compute takes the start time AuthManager recorded and builds an HTTP request from the
 * XiaMiRemoteBusiness properties. It then starts the connection with this task as listener. The
 * connection reports back through connectionEnd, which passes the response to handleResponse. A
 * retryable failure lowers the retry count and enqueues a fresh task that carries the same start
 * time, until the retries run out. The callback is invoked directly on the main thread; from any
 * other thread it is posted to the main handler while the caller blocks until it returns.
 */
package com.selvanix.basic.aouth;

import com.alibaba.fastjson.JSON;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.basic.webservice.RequestProperties;
import com.selvanix.basic.webservice.XiaMiRemoteBusiness;
import com.selvanix.core.network.CommunicationCodes;
import com.selvanix.core.network.config.ProtocolEnum;
import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.connect.ConnectionTask;
import com.selvanix.core.network.http.HTTPConnectionProtocol;
import com.selvanix.core.network.http.XiaMiHttpRequest;
import com.selvanix.core.network.http.XiaMiHttpResponse;
import com.selvanix.core.network.request.WebRequest;
import com.selvanix.flow.taskqueue.Task;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

class AuthTask<T> extends Task implements ConnectionListener {

    XiaMiRemoteBusiness apiRequest;
    protected XiamiAuthCallBack callback;
    Class<T> responseType;
    /**
     * This is the start time of the first attempt. compute sets it, retries keep it, and the
     * callback receives it.
     */
    private long startTime;

    AuthTask(XiaMiRemoteBusiness apiRequest, XiamiAuthCallBack callback, Class<T> responseType) {
        super();
        this.callback = callback;
        this.apiRequest = apiRequest;
        this.responseType = responseType;
    }

    @Override
    public Object compute() throws Exception {
        // Reads, then removes, the start time stored under getPriority(). When nothing is stored
        // there, resolveStartTime returns that key value itself.
        startTime = AuthManager.getInstance().resolveStartTime(getPriority());
        AuthManager.getInstance().pendingStartTimes.remove(getPriority());
        RequestProperties prop = apiRequest.requestProp;
        // Only HTTP is sent. For any other protocol compute returns without a connection, so
        // neither the callback nor a retry happens from this task.
        if (prop.getProtocol() == ProtocolEnum.HTTP) {
            // Copies the URL, headers, method, charset, proxy, reachability policy, timeout and
            // redirect setting from the request properties. The connection is then started with
            // this task as listener.
            WebRequest request = new XiaMiHttpRequest();
            request.setUrl(apiRequest.request.getApiFullURL());
            request.setHeadFields(prop.getRequestHeaders());
            request.setMethod(prop.getMethod());
            request.setCharset(prop.getCharset());
            request.setProxyConfig(prop.getProxyConfig());
            request.setReachablePolicy(prop.getReachablePolicy());
            request.setTimeout(prop.getTimeout());
            request.setAutoRedirect(prop.isAutoRedirect());
            ((HTTPConnectionProtocol) request.getConnection(this)).start();
        }
        return null;
    }

    @Override
    public void connectionStart() {

    }

    @Override
    public void connectionEnd(ConnectionTask connectionTask, Object response,
                              int statusCode) {
        handleResponse(connectionTask, (XiaMiHttpResponse) response, statusCode);
    }

    @Override
    public void connectionRedirect(String redirectUrl) {

    }

    @Override
    public boolean isConnectionHeadsError(Map responseHeaders, int statusCode) {
        return false;
    }

    @Override
    public void connectionProgress(int totalLen, int curLen, byte[] bytes, int deltaLen) {

    }

    /**
     * A success status parses the body as responseType, and a failure status logs the error bytes.
     * A valid AuthToken is saved to the app environment and passed on. An invalid session,
     * exhausted retries or a non-retryable failure pass null.
     */
    public void handleResponse(ConnectionTask connectionTask, XiaMiHttpResponse response, int statusCode) {
        Object result = null;
        if (CommunicationCodes.isSuccess(statusCode)) {
            result = JSON.parseObject(response.getResponse(), responseType);
        } else {
            LogTrack.error(new String(response.getResponseErrorData()));

        }
        // A null result with a retryable status retries while the count stays above zero after the
        // decrement. For example, retryTimes 2 drops to 1 and the request is re-enqueued; the next
        // failure drops it to 0 and the callback gets null.
        if (result == null && CommunicationCodes.isRetryable(statusCode)) {
            apiRequest.requestProp.decrementRetryTimes();
            if (apiRequest.requestProp.getRetryTimes() > 0) {
                // The retry passes startTime along so that the callback still sees the start of
                // the first attempt.
                AuthManager.getInstance().enqueueAuth(apiRequest, callback, startTime);
            } else {
                notifyCallback(null);
            }
            return;
        } else if (result != null) {
            if (result instanceof AuthToken) {
                if (((AuthToken)result).isSessionValid()) {
                    BasicEnvironment.appEnvironment.saveAuthToken((AuthToken) result);
                    notifyCallback((AuthToken)result);
                } else {
                    notifyCallback(null);
                }
            }
        } else {
            notifyCallback(null);
        }
    }

    @Override
    public boolean ignoreTotalResponseData() {
        return false;
    }

    /**
     * Returns the callback's boolean, or false when there is no callback. The one-element array
     * carries the value out of the anonymous Runnable. The latch keeps a background caller waiting
     * until the main-thread run has stored that value.
     */
    public boolean notifyCallback(final AuthToken result) {
        boolean result2 = false;
        if (callback != null) {
            final boolean[] info = new boolean[1];
            if (ProcessUtil.isMainThread()) {
                info[0] = callback.connectionEnd(startTime, result);
            } else {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                BasicEnvironment.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        info[0] = callback.connectionEnd(startTime, result);
                        countDownLatch.countDown();
                    }
                });
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            result2 = info[0];
        }
        return result2;
    }
}
