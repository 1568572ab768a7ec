/*
 * Turns a live Firestore query listener into an RxJava source, where each subscription registers
 * its own listener and disposing removes it.
 */
package com.galvino.launch.utility.view

import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits live snapshots of a Firestore [Query].
 */
class QueryListenerObservable(private val query: Query): ObservableOnSubscribe<QuerySnapshot> {

  override fun subscribe(emitter: ObservableEmitter<QuerySnapshot>) {
    // MetadataChanges.INCLUDE also delivers snapshots when only metadata changes, such as
    // pending-write or cache state.
    val registration = query.addSnapshotListener(MetadataChanges.INCLUDE, QuerySnapshotListener(emitter))

    emitter.setCancellable(QueryListenerDisposable(registration))
  }
}
