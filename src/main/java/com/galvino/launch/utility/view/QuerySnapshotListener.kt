/*
 * Forwards live query snapshot events to an RxJava emitter, and a listener error ends the stream.
 */
package com.galvino.launch.utility.view

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.ObservableEmitter

class QuerySnapshotListener(private val emitter: ObservableEmitter<QuerySnapshot>): EventListener<QuerySnapshot> {

  override fun onEvent(result: QuerySnapshot?, error: FirebaseFirestoreException?) {
    // An error takes precedence over any snapshot, and an event carrying neither emits nothing.
    if (error != null) {
      emitter.onError(error)
    } else if (result != null) {
      emitter.onNext(result)
    }
  }
}
