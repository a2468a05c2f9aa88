// Stand-in for the network SDK's callback types.
package anetwork.channel;

public interface NetworkCallBack {
    interface FinishListener {
        void onFinished(Response response, Object context);
    }
}
