/*
 * Sends a YKRequest through the MTOP SDK, converting it into one MtopBuilder that every send
 * reuses. Sync calls convert the raw response straight back. Async calls attach an MTopListener
 * and keep the returned ApiID so that cancel can stop the request.
 */
package com.youku.network.call;

import com.youku.network.Callback;
import com.youku.network.YKRequest;
import com.youku.network.YKResponse;
import com.youku.network.converter.MTopConverter;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.intf.MtopBuilder;

public class MTopCall extends BaseCall {

    private MtopBuilder mtopBuilder;

    private ApiID apiID;

    @Override
    protected void construct(YKRequest ykRequest) {
        this.ykRequest = ykRequest;
        converter = new MTopConverter<MtopBuilder>();
        mtopBuilder = ((MTopConverter<MtopBuilder>) converter).requestConvert(ykRequest);
    }

    @Override
    public YKResponse syncCall() {
        return converter.responseConvert(mtopBuilder.syncRequest());
    }

    @Override
    public void asyncCall(Callback callback) {
        mtopBuilder.addListener(new MTopListener(callback, converter));
        apiID = mtopBuilder.asyncRequest();
    }

    @Override
    public void asyncUICall(Callback callback) {
        mtopBuilder.addListener(new MTopListener(callback, handler, converter));
        apiID = mtopBuilder.asyncRequest();
    }

    @Override
    public void cancel() {
        // Cancelling before any async send, or after only sync ones, finds no ApiID and does
        // nothing.
        if (apiID != null) {
            apiID.cancelApiCall();
        }
    }

}
