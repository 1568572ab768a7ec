// Stand-in for Firestore's DocumentReference (not served): reads, writes and watches one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final DocumentStore store;
    private final String collection;
    private final String id;

    DocumentReference(DocumentStore store, String collection, String id) {
        this.store = store;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Replaces the document's fields with data (creating it if absent); watchers hear of it. */
    public Task<Void> set(Map<String, Object> data) {
        store.put(collection, id, data);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        return store.watch(collection, new Runnable() {
            @Override
            public void run() {
                listener.onEvent(snapshot(), null);
            }
        });
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(id, store.read(collection, id));
    }
}
