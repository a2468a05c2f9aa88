// Stand-in for android.arch.paging.DataSource (paging library, not served): a source of pages that
// can be invalidated; a Factory makes a new source after each invalidation.
package android.arch.paging;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {

    public interface Factory<Key, Value> {
        DataSource<Key, Value> create();
    }

    public interface InvalidatedCallback {
        void onInvalidated();
    }

    private final AtomicBoolean mInvalid = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<InvalidatedCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public void addInvalidatedCallback(InvalidatedCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeInvalidatedCallback(InvalidatedCallback callback) {
        mCallbacks.remove(callback);
    }

    public void invalidate() {
        if (mInvalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : mCallbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return mInvalid.get();
    }
}
