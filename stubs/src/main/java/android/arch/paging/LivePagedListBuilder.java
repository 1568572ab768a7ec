// Stand-in for android.arch.paging's LivePagedListBuilder (not served): a LiveData that holds a PagedList over the factory's current source.
package android.arch.paging;

import android.arch.lifecycle.LiveData;
import android.os.Handler;
import android.os.Looper;

public final class LivePagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public LiveData<PagedList<Value>> build() {
        return new PagedListLiveData<>(dataSourceFactory, config);
    }

    /**
     * Makes its first list when first observed; each invalidation of the current source replaces
     * the list with a new one over a fresh source from the factory (all on the main thread).
     */
    private static final class PagedListLiveData<Key, Value> extends LiveData<PagedList<Value>>
            implements DataSource.InvalidatedCallback {

        private final DataSource.Factory<Key, Value> factory;
        private final PagedList.Config config;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private DataSource<Key, Value> current;

        PagedListLiveData(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
            this.factory = factory;
            this.config = config;
        }

        @Override
        protected void onActive() {
            if (current == null) {
                createList();
            }
        }

        private void createList() {
            if (current != null) {
                current.removeInvalidatedCallback(this);
            }
            current = factory.create();
            current.addInvalidatedCallback(this);
            PagedList<Value> list = new PagedList<>(current, config);
            list.loadFirst();
            setValue(list);
        }

        @Override
        public void onInvalidated() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (current != null && current.isInvalid()) {
                        createList();
                    }
                }
            });
        }
    }
}
