package com.galvino.launch.utility.view

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import d.b.g_2
import d.b.h

/**
 * Emits the result of a single fetch of a Firestore [Query].
 */
class FirestoreQueryObservable(private val query: Query): h<QuerySnapshot> {

  override fun a(emitter: g_2<QuerySnapshot>) {
    // One fetch only, so later changes to the query results are not emitted.
    query.get().addOnCompleteListener(QueryCompleteListener(emitter))
  }
}
