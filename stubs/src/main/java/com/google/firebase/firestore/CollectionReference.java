// Stand-in for Firestore's CollectionReference (not served): a top-level collection of the in-memory store, queryable as a whole.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(DocumentStore store, String collection) {
        super(store, collection);
    }

    public String getId() {
        return collection;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, collection, documentPath);
    }
}
