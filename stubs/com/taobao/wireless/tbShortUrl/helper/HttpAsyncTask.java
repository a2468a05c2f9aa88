// Stand-in for the short-url SDK's background encode: runs the timed server encode off the
// calling thread.
package com.taobao.wireless.tbShortUrl.helper;

import android.os.AsyncTask;

import com.taobao.wireless.tbShortUrl.util.ShortUrlUtil;

public class HttpAsyncTask extends AsyncTask<Object, Void, Object> {
    private final String srcUrl;
    private final Integer parseType;
    private final Long timeout;

    public HttpAsyncTask(String srcUrl, Integer parseType, Long timeout) {
        this.srcUrl = srcUrl;
        this.parseType = parseType;
        this.timeout = timeout;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return ShortUrlUtil.encodeShortUrlByTimeOutAction(srcUrl, timeout, parseType);
    }
}
