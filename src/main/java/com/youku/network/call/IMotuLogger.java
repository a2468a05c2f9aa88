/*
 * Hooks that CallWrapper runs before a request is sent and after its response.
 */
package com.youku.network.call;

import com.youku.network.YKResponse;

public interface IMotuLogger {

    void beforeCall(BaseCall call);

    void afterCall(YKResponse response);

}
