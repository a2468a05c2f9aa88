// Stand-in for the video player SDK: runs interceptors one after another, each one going on only
// when the one before proceeds.
package com.youku.playerservice;

import java.util.List;

public class RealInterceptionChain<T> implements Chain<T> {
    private final List<Interceptor<T>> mInterceptors;
    private final int mIndex;
    private final T mParam;

    public RealInterceptionChain(List<Interceptor<T>> interceptors, int index, T param) {
        mInterceptors = interceptors;
        mIndex = index;
        mParam = param;
    }

    @Override
    public T getParam() {
        return mParam;
    }

    @Override
    public void proceed() {
        if (mIndex < mInterceptors.size()) {
            mInterceptors.get(mIndex).intercept(new RealInterceptionChain<>(mInterceptors, mIndex + 1, mParam));
        }
    }
}
