// Stand-in for the gateway SDK's handle of an asynchronous call, used to cancel it.
package mtopsdk.mtop.common;

import java.util.concurrent.Future;

public class ApiID {
    private volatile boolean cancelled;
    private volatile Future<?> future;

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean cancelApiCall() {
        cancelled = true;
        Future<?> f = future;
        return f != null && f.cancel(true);
    }
}
