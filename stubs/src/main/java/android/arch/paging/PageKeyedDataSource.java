// Stand-in for android.arch.paging's PageKeyedDataSource (not served): each page names the key of the next one.
package android.arch.paging;

import java.util.List;

public abstract class PageKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    public static class LoadInitialParams<Key> {
        public final int requestedLoadSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(int requestedLoadSize, boolean placeholdersEnabled) {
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

    public abstract static class LoadInitialCallback<Key, Value> {
        public abstract void onResult(List<Value> data, Key previousPageKey, Key nextPageKey);

        public abstract void onResult(List<Value> data, int position, int totalCount, Key previousPageKey, Key nextPageKey);
    }

    public abstract static class LoadCallback<Key, Value> {
        public abstract void onResult(List<Value> data, Key adjacentPageKey);
    }

    // Key of the page after the last one loaded; null once the source has no more pages
    private volatile Key nextKey;

    public abstract void loadInitial(LoadInitialParams<Key> params, LoadInitialCallback<Key, Value> callback);

    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    @Override
    final void loadFirstPage(int loadSize, boolean placeholders, final PageReceiver<Value> receiver) {
        loadInitial(new LoadInitialParams<Key>(loadSize, placeholders), new LoadInitialCallback<Key, Value>() {
            @Override
            public void onResult(List<Value> data, Key previousPageKey, Key nextPageKey) {
                nextKey = nextPageKey;
                receiver.onPage(data, nextPageKey != null);
            }

            @Override
            public void onResult(List<Value> data, int position, int totalCount, Key previousPageKey, Key nextPageKey) {
                // position and totalCount are dropped and previousPageKey is kept nowhere, so no
                // placeholders are counted and loadBefore is never called; the library uses them
                // for placeholders and for loading earlier pages.
                onResult(data, previousPageKey, nextPageKey);
            }
        });
    }

    @Override
    final void loadNextPage(Value lastItem, int loadSize, final PageReceiver<Value> receiver) {
        Key key = nextKey;
        if (key == null) {
            receiver.onPage(java.util.Collections.<Value>emptyList(), false);
            return;
        }
        loadAfter(new LoadParams<>(key, loadSize), new LoadCallback<Key, Value>() {
            @Override
            public void onResult(List<Value> data, Key adjacentPageKey) {
                nextKey = adjacentPageKey;
                receiver.onPage(data, adjacentPageKey != null);
            }
        });
    }
}
