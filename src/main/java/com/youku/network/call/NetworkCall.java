/*
 * Sends a YKRequest through the anetwork channel library. construct builds the network client from
 * YoukuConfig.context and converts the request once, and every send reuses both. syncCall blocks
 * on syncSend and converts the Response. The async methods give asyncSend a NetworkListener, and
 * the UI variant also passes the inherited handler. The returned Future is kept so that cancel can
 * stop the call.
 */
package com.youku.network.call;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.a;

import com.youku.httpcommunication.YoukuConfig;
import com.youku.network.Callback;
import com.youku.network.YKRequest;
import com.youku.network.YKResponse;
import com.youku.network.converter.NetworkConverter;

import java.util.concurrent.Future;

public class NetworkCall extends BaseCall {
    private Request request;

    private Network network;

    private Future<Response> responseFuture;

    @Override
    public void construct(YKRequest ykRequest) {
        this.ykRequest = ykRequest;
        network = new a(YoukuConfig.context);
        converter = new NetworkConverter<Request>();
        request = ((NetworkConverter<Request>) converter).requestConvert(ykRequest);
    }

    @Override
    public YKResponse syncCall() {
        Response response = network.syncSend(request, null);
        return converter.responseConvert(response);
    }

    @Override
    public void asyncCall(Callback callback) {
        responseFuture = network.asyncSend(request, null, null, new NetworkListener(callback));
    }

    @Override
    public void asyncUICall(Callback callback) {
        responseFuture = network.asyncSend(request, null, null, new NetworkListener(handler, callback));
    }

    @Override
    public void cancel() {
        if (responseFuture != null) {
            // The true argument lets cancellation interrupt a send already in progress. No Future
            // exists before an async send, so cancel does nothing then.
            responseFuture.cancel(true);
        }
    }
}
