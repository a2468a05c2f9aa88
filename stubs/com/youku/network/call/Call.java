// Stand-in for the video SDK's call interface.
package com.youku.network.call;

import com.youku.network.Callback;
import com.youku.network.YKResponse;

public interface Call {
    YKResponse syncCall();

    void asyncCall(Callback callback);

    void asyncUICall(Callback callback);

    void cancel();
}
