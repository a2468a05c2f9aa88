/*
 * Receives the MTOP SDK's finish event, converts its MtopResponse into a YKResponse and hands that
 * to the caller's callback. With a Handler, which MTopCall supplies for asyncUICall, the callback
 * is posted to that Handler's thread. Without one, the callback runs directly on whichever thread
 * the SDK calls back on.
 */
package com.youku.network.call;

import android.os.Handler;

import com.youku.network.Callback;
import com.youku.network.YKResponse;
import com.youku.network.converter.Converter;
import com.youku.network.converter.MTopConverter;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

public class MTopListener implements MtopCallback.MtopFinishListener {
    private MTopConverter mTopConverter;
    private Callback callback;
    private Handler handler;
    private YKResponse ykResponse;

    public MTopListener(Callback callback, Converter converter) {
        this(callback, null, converter);
    }

    public MTopListener(Callback callback, Handler handler, Converter converter) {
        this.callback = callback;
        this.handler = handler;
        // The converter must be an MTopConverter, or this cast throws ClassCastException.
        mTopConverter = (MTopConverter) converter;
    }

    @Override
    public void onFinished(MtopFinishEvent finishEvent, Object o) {
        MtopResponse mtopResponse = finishEvent.getMtopResponse();
        // The converted response is kept in a field so that the posted Runnable can read it later.
        ykResponse = mTopConverter.responseConvert(mtopResponse);
        onFinish();
    }

    private void onFinish() {
        // With a null callback the response is still converted but then dropped.
        if (callback != null) {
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
}
