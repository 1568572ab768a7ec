// Stand-in for Firestore (not served): an in-memory document store, seeded from firestore-seed.json in this jar.
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final DocumentStore store;

    private FirebaseFirestore(DocumentStore store) {
        this.store = store;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(DocumentStore.fromResource("/firestore-seed.json"));
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(store, collectionPath);
    }
}
