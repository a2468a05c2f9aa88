// Stand-in for the video SDK's finish listener of network calls: converts the response and hands
// it to the callback, on the handler's thread when one is given.
package com.youku.network.call;

import android.os.Handler;

import com.youku.network.Callback;
import com.youku.network.YKResponse;
import com.youku.network.converter.NetworkConverter;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.Response;

public class NetworkListener implements NetworkCallBack.FinishListener {
    private final Handler handler;
    private final Callback callback;

    public NetworkListener(Callback callback) {
        this(null, callback);
    }

    public NetworkListener(Handler handler, Callback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onFinished(Response response, Object context) {
        final YKResponse ykResponse = new NetworkConverter<anetwork.channel.Request>().responseConvert(response);
        if (callback == null) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(ykResponse);
                }
            });
        } else {
            callback.onFinish(ykResponse);
        }
    }
}
