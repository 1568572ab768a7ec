/*
 * Bridges a one-shot Firestore document fetch into an RxJava emitter: a successful task emits its
 * snapshot and then completes, and a failed task emits an error.
 */
package com.galvino.launch.utility.view

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.ObservableEmitter

class DocumentCompleteListener(private val emitter: ObservableEmitter<DocumentSnapshot>): OnCompleteListener<DocumentSnapshot> {

  override fun onComplete(result: Task<DocumentSnapshot>) {
    if (result.isSuccessful) {
      emitter.onNext(result.result!!)
      emitter.onComplete()
    } else {
      val error = result.exception
      // A generic exception is used when the failed task reports none.
      emitter.onError(error ?: RuntimeException("Failed to get document data"))
    }
  }
}
