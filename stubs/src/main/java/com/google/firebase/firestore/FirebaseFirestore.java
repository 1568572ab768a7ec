// Stand-in for Firestore (not served): an in-memory document store, seeded from firestore-seed.json in this jar, one for each app start.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.Callable;

public class FirebaseFirestore {

    private final DocumentStore store;

    private FirebaseFirestore(DocumentStore store) {
        this.store = store;
    }

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().component(FirebaseFirestore.class, new Callable<FirebaseFirestore>() {
            @Override
            public FirebaseFirestore call() {
                return new FirebaseFirestore(DocumentStore.fromResource("/firestore-seed.json"));
            }
        });
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(store, collectionPath);
    }
}
