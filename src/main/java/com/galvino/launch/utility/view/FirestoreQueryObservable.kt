package com.galvino.launch.utility.view

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.ObservableEmitter as g_2
import io.reactivex.ObservableOnSubscribe as h

/**
 * Emits the result of a single fetch of a Firestore [Query].
 */
class FirestoreQueryObservable(private val query: Query): h<QuerySnapshot> {

  override fun subscribe(emitter: g_2<QuerySnapshot>) {
    // One fetch only, so later changes to the query results are not emitted.
    query.get().addOnCompleteListener(QueryCompleteListener(emitter))
  }
}
