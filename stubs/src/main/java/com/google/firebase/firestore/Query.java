// Stand-in for Firestore's Query (not served): equality filters, ordering, a startAfter cursor and a limit over one in-memory collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final DocumentStore store;
    final String collection;
    private final List<Object[]> filters;   // {field, value}
    private final List<Object[]> orders;    // {field, Direction}
    private final List<Object> startAfter;
    private final long limit;

    Query(DocumentStore store, String collection) {
        this(store, collection, Collections.<Object[]>emptyList(), Collections.<Object[]>emptyList(), null, -1);
    }

    private Query(DocumentStore store, String collection, List<Object[]> filters, List<Object[]> orders,
                  List<Object> startAfter, long limit) {
        this.store = store;
        this.collection = collection;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, DocumentStore.normalize(value)});
        return new Query(store, collection, more, orders, startAfter, limit);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(store, collection, filters, more, startAfter, limit);
    }

    /** Starts after the documents whose ordered fields equal values (one value per orderBy, in turn). */
    public Query startAfter(Object... fieldValues) {
        if (fieldValues.length > orders.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAfter(): more than the orderBy() clauses");
        }
        List<Object> cursor = new ArrayList<>();
        for (Object value : fieldValues) {
            cursor.add(DocumentStore.normalize(value));
        }
        return new Query(store, collection, filters, orders, cursor, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(store, collection, filters, orders, startAfter, limit);
    }

    /**
     * The task is complete on return, holding a result computed at once from the in-memory store,
     * whereas Firestore's get() completes later, after reading its cache or server.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    /**
     * metadataChanges is ignored: in Firestore, INCLUDE also fires events for metadata-only
     * changes. The error passed to the listener here is always null.
     */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges,
                                                    final EventListener<QuerySnapshot> listener) {
        return store.watch(collection, new Runnable() {
            @Override
            public void run() {
                listener.onEvent(Query.this.run(), null);
            }
        });
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> matched = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : store.documents(collection).entrySet()) {
            if (matches(document.getValue())) {
                matched.add(new DocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        Collections.sort(matched, new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                for (Object[] order : orders) {
                    int result = DocumentStore.compare(a.get((String) order[0]), b.get((String) order[0]));
                    if (result != 0) {
                        return order[1] == Direction.DESCENDING ? -result : result;
                    }
                }
                // Ties fall back to ascending document id even after a DESCENDING orderBy, while
                // Firestore breaks ties by id in the last orderBy's direction.
                return a.getId().compareTo(b.getId());
            }
        });
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : matched) {
            if (startAfter != null && !isAfterCursor(document)) {
                continue;
            }
            if (limit > 0 && result.size() >= limit) {
                break;
            }
            result.add(document);
        }
        return new QuerySnapshot(result);
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            String field = (String) filter[0];
            if (!data.containsKey(field) || !DocumentStore.sameValue(data.get(field), filter[1])) {
                return false;
            }
        }
        // Documents lacking an ordered field are left out, as Firestore does
        for (Object[] order : orders) {
            if (!data.containsKey((String) order[0])) {
                return false;
            }
        }
        return true;
    }

    private boolean isAfterCursor(DocumentSnapshot document) {
        for (int i = 0; i < startAfter.size(); i++) {
            Object[] order = orders.get(i);
            int result = DocumentStore.compare(document.get((String) order[0]), startAfter.get(i));
            if (order[1] == Direction.DESCENDING) {
                result = -result;
            }
            if (result != 0) {
                return result > 0;
            }
        }
        return false;
    }
}
