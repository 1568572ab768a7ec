package com.galvino.launch.utility.view

import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.ObservableEmitter as g_2
import io.reactivex.ObservableOnSubscribe as h

/**
 * Emits live snapshots of a Firestore [Query].
 */
class QueryListenerObservable(private val query: Query): h<QuerySnapshot> {

  override fun subscribe(emitter: g_2<QuerySnapshot>) {
    // MetadataChanges.INCLUDE also delivers snapshots whose only change is metadata, such as
    // pending-write state.
    val registration = query.addSnapshotListener(MetadataChanges.INCLUDE, QuerySnapshotListener(emitter))

    emitter.setCancellable(QueryListenerDisposable(registration))
  }
}
