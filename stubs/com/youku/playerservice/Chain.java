// Stand-in for the video player SDK: an interceptor chain; proceed() hands on to the next step.
package com.youku.playerservice;

public interface Chain<T> {
    T getParam();

    void proceed();
}
