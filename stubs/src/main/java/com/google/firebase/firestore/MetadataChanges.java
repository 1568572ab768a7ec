// Stand-in for Firestore's MetadataChanges (not served): the in-memory store has no pending writes, so both values behave alike.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
