/*
 * Turns a live Firestore document listener into an RxJava source. Each subscription registers its
 * own snapshot listener, which forwards events through DocumentSnapshotListener, and disposing the
 * subscription removes that registration.
 */
package com.galvino.launch.utility.view

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits live snapshots of a Firestore [DocumentReference].
 */
class DocumentListenerObservable(private val reference: DocumentReference): ObservableOnSubscribe<DocumentSnapshot> {

  override fun subscribe(emitter: ObservableEmitter<DocumentSnapshot>) {
    val registration = reference.addSnapshotListener(DocumentSnapshotListener(emitter))

    emitter.setCancellable(DocumentListenerDisposable(registration))
  }
}
