// Stand-in for android.arch.paging's PagedList (not served): the items loaded so far; reading near the end loads the next page.
package android.arch.paging;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PagedList<T> extends AbstractList<T> {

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

        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private int initialLoadSizeHint = -1;
            private boolean enablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            /**
             * Unlike the library's build(), this accepts placeholders disabled together with a
             * prefetch distance of 0, which the library rejects because such a list could never
             * load more.
             */
            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                int prefetch = prefetchDistance < 0 ? pageSize : prefetchDistance;
                int initial = initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint;
                return new Config(pageSize, prefetch, enablePlaceholders, initial);
            }
        }
    }

    /** Told of items added to the list, on the main thread. */
    public abstract static class Callback {
        public abstract void onChanged(int position, int count);

        public abstract void onInserted(int position, int count);

        public abstract void onRemoved(int position, int count);
    }

    private final DataSource<?, T> dataSource;
    private final Config config;
    private final ArrayList<T> items = new ArrayList<>();
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loading;
    private boolean endReached;

    private final DataSource.PageReceiver<T> receiver = new DataSource.PageReceiver<T>() {
        @Override
        public void onPage(final List<T> page, final boolean more) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                append(page, more);
            } else {
                final List<T> copy = new ArrayList<>(page);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        append(copy, more);
                    }
                });
            }
        }
    };

    PagedList(DataSource<?, T> dataSource, Config config) {
        this.dataSource = dataSource;
        this.config = config;
    }

    void loadFirst() {
        loading = true;
        dataSource.loadFirstPage(config.initialLoadSizeHint, config.enablePlaceholders, receiver);
    }

    private void append(List<T> page, boolean more) {
        // Results of a source that was invalidated meanwhile belong to no list any more
        if (dataSource.isInvalid()) {
            return;
        }
        loading = false;
        endReached = !more;
        int start = items.size();
        items.addAll(page);
        if (!page.isEmpty()) {
            for (Callback callback : callbacks) {
                callback.onInserted(start, page.size());
            }
        }
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    /**
     * Counts only loaded items, so enablePlaceholders has no effect; the library's size includes
     * null placeholders for unloaded items when they are enabled.
     */
    @Override
    public int size() {
        return items.size();
    }

    /**
     * Asks for the next page once index comes within prefetchDistance of the last loaded item; the
     * load runs after the caller (an adapter binding a row) returns, as the library's fetch
     * executor runs it.
     */
    public void loadAround(int index) {
        if (loading || endReached || items.isEmpty() || dataSource.isInvalid()) {
            return;
        }
        if (index >= items.size() - 1 - config.prefetchDistance) {
            loading = true;
            final T last = items.get(items.size() - 1);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dataSource.loadNextPage(last, config.pageSize, receiver);
                }
            });
        }
    }

    public Config getConfig() {
        return config;
    }

    public DataSource<?, T> getDataSource() {
        return dataSource;
    }

    public boolean isDetached() {
        return dataSource.isInvalid();
    }

    void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }
}
