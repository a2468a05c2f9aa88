// Stand-in for the video SDK's call callback.
package com.youku.network;

public interface Callback {
    void onFinish(YKResponse response);
}
