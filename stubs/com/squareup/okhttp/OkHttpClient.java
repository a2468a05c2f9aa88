// Stand-in for the patched OkHttp 2 client that the SPDY client builds on: it keeps the
// connect timeout and the SPDY retry count, and opens plain HttpURLConnections (no SPDY here).
package com.squareup.okhttp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class OkHttpClient {
    private int connectTimeoutMillis = 0;
    private int spdyRetryConnectionTime = 0;

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        connectTimeoutMillis = (int) unit.toMillis(timeout);
    }

    public int getConnectTimeout() {
        return connectTimeoutMillis;
    }

    public void setSpdyRetryConnectionTime(int times) {
        spdyRetryConnectionTime = times;
    }

    public int getSpdyRetryConnectionTime() {
        return spdyRetryConnectionTime;
    }

    public HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeoutMillis);
        return conn;
    }
}
