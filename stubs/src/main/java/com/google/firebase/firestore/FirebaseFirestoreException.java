// Stand-in for Firestore's FirebaseFirestoreException (not served): an error reported to a snapshot listener.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
