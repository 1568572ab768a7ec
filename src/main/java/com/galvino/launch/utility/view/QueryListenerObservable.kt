package com.galvino.launch.utility.view

import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import d.b.g_2
import d.b.h

/**
 * Emits live snapshots of a Firestore [Query].
 */
class QueryListenerObservable(private val query: Query): h<QuerySnapshot> {

  override fun a(emitter: g_2<QuerySnapshot>) {
    // MetadataChanges.INCLUDE also delivers snapshots whose only change is metadata, such as
    // pending-write state.
    val registration = query.addSnapshotListener(MetadataChanges.INCLUDE, QuerySnapshotListener(emitter))

    emitter.a(QueryListenerDisposable(registration))
  }
}
