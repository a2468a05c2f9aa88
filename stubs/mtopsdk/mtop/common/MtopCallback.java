// Stand-in for the gateway SDK's callback types.
package mtopsdk.mtop.common;

public interface MtopCallback {
    interface MtopFinishListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
