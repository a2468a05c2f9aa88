// Stand-in for the video SDK's call base: the request, its converter and the main-thread handler
// that UI calls answer on.
package com.youku.network.call;

import android.os.Handler;
import android.os.Looper;

import com.youku.network.YKRequest;
import com.youku.network.converter.Converter;

public abstract class BaseCall implements Call {
    protected YKRequest ykRequest;
    protected Converter converter;
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void construct(YKRequest ykRequest);

    public YKRequest getRequest() {
        return ykRequest;
    }
}
