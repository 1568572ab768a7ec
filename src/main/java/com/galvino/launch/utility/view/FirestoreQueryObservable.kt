package com.galvino.launch.utility.view

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the result of a single fetch of a Firestore [Query].
 */
class FirestoreQueryObservable(private val query: Query): ObservableOnSubscribe<QuerySnapshot> {

  override fun subscribe(emitter: ObservableEmitter<QuerySnapshot>) {
    // One fetch only, so later changes to the query results are not emitted.
    query.get().addOnCompleteListener(QueryCompleteListener(emitter))
  }
}
