// Stand-in for android.arch.paging.LivePagedListBuilder (paging library, not served; early API):
// a LiveData that makes a PagedList from a new data source at first use and after each invalidation.
package android.arch.paging;

import android.arch.lifecycle.LiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class LivePagedListBuilder<Key, Value> {

    private static Executor sDefaultExecutor;

    private final DataSource.Factory<Key, Value> mFactory;
    private final PagedList.Config mConfig;
    private Executor mBackgroundExecutor;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        mFactory = dataSourceFactory;
        mConfig = config;
    }

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public LivePagedListBuilder<Key, Value> setBackgroundThreadExecutor(Executor executor) {
        mBackgroundExecutor = executor;
        return this;
    }

    private static synchronized Executor defaultExecutor() {
        if (sDefaultExecutor == null) {
            sDefaultExecutor = Executors.newFixedThreadPool(2);
        }
        return sDefaultExecutor;
    }

    public LiveData<PagedList> build() {
        final Executor executor = mBackgroundExecutor != null ? mBackgroundExecutor : defaultExecutor();
        return new LiveData<PagedList>() {
            private final AtomicBoolean mStarted = new AtomicBoolean(false);

            private final Runnable mCompute = new Runnable() {
                @Override
                public void run() {
                    DataSource<Key, Value> source = mFactory.create();
                    source.addInvalidatedCallback(new DataSource.InvalidatedCallback() {
                        @Override
                        public void onInvalidated() {
                            executor.execute(mCompute);
                        }
                    });
                    PagedList<Value> list = new PagedList<Value>((PageKeyedDataSource<?, Value>) source, mConfig, executor);
                    // The list is handed out empty and its first page follows through callbacks,
                    // unlike the library, whose PagedList already holds the initial page when
                    // delivered.
                    postValue(list);
                    list.loadInitial();
                }
            };

            @Override
            protected void onActive() {
                if (mStarted.compareAndSet(false, true)) {
                    executor.execute(mCompute);
                }
            }
        };
    }
}
