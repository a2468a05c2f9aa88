// Stand-in for the network SDK's client interface.
package anetwork.channel;

import android.os.Handler;

import java.util.concurrent.Future;

public interface Network {
    Response syncSend(Request request, Object context);

    Future<Response> asyncSend(Request request, Object context, Handler handler, NetworkCallBack.FinishListener listener);
}
