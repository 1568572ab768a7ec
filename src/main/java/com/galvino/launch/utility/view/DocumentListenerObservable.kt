package com.galvino.launch.utility.view

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.ObservableEmitter as g_2
import io.reactivex.ObservableOnSubscribe as h

/**
 * Emits live snapshots of a Firestore [DocumentReference].
 */
class DocumentListenerObservable(private val reference: DocumentReference): h<DocumentSnapshot> {

  override fun subscribe(emitter: g_2<DocumentSnapshot>) {
    // No MetadataChanges argument is passed, so metadata-only changes are not delivered, unlike in
    // QueryListenerObservable.
    val registration = reference.addSnapshotListener(DocumentSnapshotListener(emitter))

    emitter.setCancellable(DocumentListenerDisposable(registration))
  }
}
