// Stand-in for the video SDK's gateway call logger: api name before, status after, in logcat.
package com.youku.network.call;

import android.util.Log;

import com.youku.network.YKResponse;

public class MTopMotuLogger implements IMotuLogger {
    @Override
    public void beforeCall(BaseCall call) {
        Log.i("YKMtop", "call " + (call.getRequest() == null ? null : call.getRequest().getApiName()));
    }

    @Override
    public void afterCall(YKResponse response) {
        Log.i("YKMtop", "done " + (response == null ? null : response.getResponseCode()));
    }
}
