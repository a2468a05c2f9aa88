// Stand-in for the video SDK's callback decorator: logs the response before passing it on.
package com.youku.network.call;

import com.youku.network.Callback;
import com.youku.network.YKResponse;

public class CallbackWrapper implements Callback {
    private final Callback callback;
    private final IMotuLogger logger;

    public CallbackWrapper(Callback callback, IMotuLogger logger) {
        this.callback = callback;
        this.logger = logger;
    }

    @Override
    public void onFinish(YKResponse response) {
        logger.afterCall(response);
        if (callback != null) {
            callback.onFinish(response);
        }
    }
}
