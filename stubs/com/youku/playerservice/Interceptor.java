// Stand-in for the video player SDK: a step that may hold up an action (call chain.proceed() to let it go on).
package com.youku.playerservice;

public interface Interceptor<T> {
    void intercept(Chain<T> chain);
}
