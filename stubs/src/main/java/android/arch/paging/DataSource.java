// Stand-in for android.arch.paging's DataSource (not served): the source a PagedList loads its pages from.
package android.arch.paging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {

    public interface InvalidatedCallback {
        void onInvalidated();
    }

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }

    /** How a PagedList receives one page: the items, and whether another page may follow. */
    interface PageReceiver<Value> {
        void onPage(List<Value> items, boolean more);
    }

    private final AtomicBoolean invalid = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<InvalidatedCallback> invalidatedCallbacks = new CopyOnWriteArrayList<>();

    DataSource() {
    }

    public void addInvalidatedCallback(InvalidatedCallback callback) {
        invalidatedCallbacks.add(callback);
    }

    public void removeInvalidatedCallback(InvalidatedCallback callback) {
        invalidatedCallbacks.remove(callback);
    }

    /** Marks this source stale: its pending results are dropped and the LiveData makes a new one. */
    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : invalidatedCallbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return invalid.get();
    }

    abstract void loadFirstPage(int loadSize, boolean placeholders, PageReceiver<Value> receiver);

    abstract void loadNextPage(Value lastItem, int loadSize, PageReceiver<Value> receiver);
}
