/*
 * Forwards live document snapshot events to an RxJava emitter, and a listener error ends the
 * stream.
 */
package com.galvino.launch.utility.view

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import io.reactivex.ObservableEmitter

class DocumentSnapshotListener(private val emitter: ObservableEmitter<DocumentSnapshot>): EventListener<DocumentSnapshot> {

  override fun onEvent(result: DocumentSnapshot?, error: FirebaseFirestoreException?) {
    // An error takes precedence over any snapshot, and an event with neither an error nor a
    // snapshot emits nothing.
    if (error != null) {
      emitter.onError(error)
    } else if (result != null) {
      emitter.onNext(result)
    }
  }
}
