// Stand-in for android.arch.paging.PagedList (paging library, not served; its early API): a list
// that grows page by page from a PageKeyedDataSource as it is read near its end.
package android.arch.paging;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Concrete and made only by LivePagedListBuilder here; in the library PagedList is abstract and
 * built with PagedList.Builder.
 */
public class PagedList<T> extends AbstractList<T> {

    /** Told on the main thread when rows are added to the list. */
    public abstract static class Callback {
        public abstract void onChanged(int position, int count);

        public abstract void onInserted(int position, int count);

        public abstract void onRemoved(int position, int count);
    }

    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static class Builder {
            private int mPageSize = -1;
            private int mPrefetchDistance = -1;
            private int mInitialLoadSizeHint = -1;
            private boolean mEnablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                mPageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                mPrefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                mInitialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                mEnablePlaceholders = enablePlaceholders;
                return this;
            }

            public Config build() {
                if (mPageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                int prefetch = mPrefetchDistance < 0 ? mPageSize : mPrefetchDistance;
                int initial = mInitialLoadSizeHint < 0 ? mPageSize * 3 : mInitialLoadSizeHint;
                return new Config(mPageSize, prefetch, mEnablePlaceholders, initial);
            }
        }
    }

    private final PageKeyedDataSource<Object, T> mDataSource;
    private final Config mConfig;
    private final Executor mBackgroundExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<T> mItems = new ArrayList<>();
    private final CopyOnWriteArrayList<Callback> mCallbacks = new CopyOnWriteArrayList<>();

    private Object mNextKey;
    private boolean mInitialized;
    private boolean mLoading;
    private int mLastIndex;

    @SuppressWarnings("unchecked")
    PagedList(PageKeyedDataSource<?, T> dataSource, Config config, Executor backgroundExecutor) {
        mDataSource = (PageKeyedDataSource<Object, T>) dataSource;
        mConfig = config;
        mBackgroundExecutor = backgroundExecutor;
    }

    /** Asks the source for the first page; the rows arrive on the main thread. */
    void loadInitial() {
        mDataSource.loadInitial(new PageKeyedDataSource.LoadInitialParams<Object>(mConfig.initialLoadSizeHint,
                mConfig.enablePlaceholders), new PageKeyedDataSource.LoadInitialCallback<Object, T>() {
            @Override
            public void onResult(@NonNull List<T> data, @Nullable Object previousPageKey, @Nullable Object nextPageKey) {
                deliver(data, nextPageKey, true);
            }
        });
    }

    private void deliver(final List<T> data, final Object nextKey, final boolean initial) {
        final List<T> copy = new ArrayList<>(data);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDataSource.isInvalid()) {
                    return;
                }
                int start = mItems.size();
                mItems.addAll(copy);
                mNextKey = nextKey;
                mLoading = false;
                if (initial) {
                    mInitialized = true;
                }
                if (!copy.isEmpty()) {
                    for (Callback callback : mCallbacks) {
                        callback.onInserted(start, copy.size());
                    }
                }
                // The reader may still sit near the end, e.g. when a page was short.
                if (!copy.isEmpty()) {
                    loadAround(mLastIndex);
                }
            }
        });
    }

    /** Called as row {@code index} is read: near the end, the next page is asked for. */
    public void loadAround(int index) {
        mLastIndex = index;
        if (!mInitialized || mLoading || mNextKey == null || mDataSource.isInvalid()) {
            return;
        }
        // Only pages after the end are fetched and loadBefore is never called, whereas the library
        // also loads earlier pages when reads come near the start.
        if (index < mItems.size() - mConfig.prefetchDistance) {
            return;
        }
        mLoading = true;
        final PageKeyedDataSource.LoadParams<Object> params =
                new PageKeyedDataSource.LoadParams<Object>(mNextKey, mConfig.pageSize);
        mBackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mDataSource.loadAfter(params, new PageKeyedDataSource.LoadCallback<Object, T>() {
                    @Override
                    public void onResult(@NonNull List<T> data, @Nullable Object adjacentPageKey) {
                        deliver(data, adjacentPageKey, false);
                    }
                });
            }
        });
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public Config getConfig() {
        return mConfig;
    }

    public DataSource<?, T> getDataSource() {
        return mDataSource;
    }

    public boolean isDetached() {
        return mDataSource.isInvalid();
    }

    @Override
    public T get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }
}
