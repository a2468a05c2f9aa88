/*
 * Wraps a BaseCall so that logging brackets each request. A logger is chosen once at construction
 * from the call's concrete type. beforeCall runs ahead of every sync or async send, and afterCall
 * runs after a sync response returns. For async sends the logger is handed to CallbackWrapper
 * together with the caller's callback, and cancel is forwarded without logging.
 */
package com.youku.network.call;

import com.youku.network.Callback;
import com.youku.network.YKResponse;

public class CallWrapper implements Call {

    private BaseCall mCall;

    private IMotuLogger mLogger;

    public CallWrapper(BaseCall call) {
        this.mCall = call;
        initLogger();
    }

    /**
     * MTopCall gets MTopMotuLogger, and any other BaseCall, such as NetworkCall, gets MotuLogger.
     */
    private void initLogger() {
        if (mCall instanceof MTopCall) {
            mLogger = new MTopMotuLogger();
        } else {
            mLogger = new MotuLogger();
        }
    }

    @Override
    public YKResponse syncCall() {
        beforeCall();
        YKResponse ykResponse = mCall.syncCall();
        afterCall(ykResponse);
        return ykResponse;
    }

    @Override
    public void asyncCall(Callback callback) {
        beforeCall();
        mCall.asyncCall(new CallbackWrapper(callback, mLogger));
    }

    @Override
    public void asyncUICall(Callback callback) {
        beforeCall();
        mCall.asyncUICall(new CallbackWrapper(callback, mLogger));
    }

    @Override
    public void cancel() {
        mCall.cancel();
    }

    public void beforeCall() {
        mLogger.beforeCall(mCall);
    }

    public void afterCall(YKResponse ykResponse) {
        mLogger.afterCall(ykResponse);
    }
}
