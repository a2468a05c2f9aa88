// Stand-in for the object storage SDK's task handle: holds the result once the put is done.
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask<T> {
    private volatile T result;
    private volatile boolean canceled;

    public void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /**
     * Only sets a flag here; the SDK also stops the request.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
