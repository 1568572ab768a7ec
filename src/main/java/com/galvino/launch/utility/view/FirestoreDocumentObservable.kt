package com.galvino.launch.utility.view

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the result of a single fetch of a Firestore [DocumentReference].
 */
class FirestoreDocumentObservable(private val reference: DocumentReference): ObservableOnSubscribe<DocumentSnapshot> {

  override fun subscribe(emitter: ObservableEmitter<DocumentSnapshot>) {
    // One fetch only, so later changes to the document are not emitted.
    reference.get().addOnCompleteListener(DocumentCompleteListener(emitter))
  }
}
