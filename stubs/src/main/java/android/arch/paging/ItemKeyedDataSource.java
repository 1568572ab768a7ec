// Stand-in for android.arch.paging's ItemKeyedDataSource (not served): each page is keyed by the last item loaded.
package android.arch.paging;

import java.util.List;

public abstract class ItemKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    public static class LoadInitialParams<Key> {
        public final Key requestedInitialKey;
        public final int requestedLoadSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(Key requestedInitialKey, int requestedLoadSize, boolean placeholdersEnabled) {
            this.requestedInitialKey = requestedInitialKey;
            this.requestedLoadSize = requestedLoadSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadParams<Key> {
        public final Key key;
        public final int requestedLoadSize;

        public LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    public abstract static class LoadCallback<Value> {
        public abstract void onResult(List<Value> data);
    }

    public abstract static class LoadInitialCallback<Value> extends LoadCallback<Value> {
        public abstract void onResult(List<Value> data, int position, int totalCount);
    }

    public abstract void loadInitial(LoadInitialParams<Key> params, LoadInitialCallback<Value> callback);

    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Value> callback);

    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Value> callback);

    public abstract Key getKey(Value item);

    @Override
    final void loadFirstPage(int loadSize, boolean placeholders, final PageReceiver<Value> receiver) {
        // The initial key is always null, so even a list made after invalidation starts at the
        // top; the library passes the previous list's last key.
        loadInitial(new LoadInitialParams<Key>(null, loadSize, placeholders), new LoadInitialCallback<Value>() {
            @Override
            public void onResult(List<Value> data, int position, int totalCount) {
                // position and totalCount are dropped here, unlike the library, which counts
                // placeholders from them.
                onResult(data);
            }

            @Override
            public void onResult(List<Value> data) {
                receiver.onPage(data, !data.isEmpty());
            }
        });
    }

    @Override
    final void loadNextPage(Value lastItem, int loadSize, final PageReceiver<Value> receiver) {
        loadAfter(new LoadParams<>(getKey(lastItem), loadSize), new LoadCallback<Value>() {
            @Override
            public void onResult(List<Value> data) {
                receiver.onPage(data, !data.isEmpty());
            }
        });
    }
}
