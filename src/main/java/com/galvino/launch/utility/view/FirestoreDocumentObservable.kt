package com.galvino.launch.utility.view

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.ObservableEmitter as g_2
import io.reactivex.ObservableOnSubscribe as h

/**
 * Emits the result of a single fetch of a Firestore [DocumentReference].
 */
class FirestoreDocumentObservable(private val reference: DocumentReference): h<DocumentSnapshot> {

  override fun subscribe(emitter: g_2<DocumentSnapshot>) {
    // One fetch only, so later changes to the document are not emitted.
    reference.get().addOnCompleteListener(DocumentCompleteListener(emitter))
  }
}
