// Stand-in for the video SDK's call logger: request url before, status after, in logcat.
package com.youku.network.call;

import android.util.Log;

import com.youku.network.YKResponse;

public class MotuLogger implements IMotuLogger {
    @Override
    public void beforeCall(BaseCall call) {
        Log.i("YKNetwork", "call " + (call.getRequest() == null ? null : call.getRequest().getUrl()));
    }

    @Override
    public void afterCall(YKResponse response) {
        Log.i("YKNetwork", "done " + (response == null ? null : response.getResponseCode()));
    }
}
