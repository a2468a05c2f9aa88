// Stand-in for the object storage SDK's client settings: timeouts kept for the put.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;

    public void setConnectionTimeout(int millis) {
        connectionTimeout = millis;
    }

    public void setSocketTimeout(int millis) {
        socketTimeout = millis;
    }

    /**
     * Ignored here, as is the retry count below; the SDK keeps both.
     */
    public void setMaxConcurrentRequest(int count) {
    }

    public void setMaxErrorRetry(int count) {
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
