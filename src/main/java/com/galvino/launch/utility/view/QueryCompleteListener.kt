/*
 * Bridges a one-shot Firestore query fetch into an RxJava emitter: success emits the query
 * snapshot and then completes, and failure emits the task's exception.
 */
package com.galvino.launch.utility.view

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.ObservableEmitter

class QueryCompleteListener(private val emitter: ObservableEmitter<QuerySnapshot>): OnCompleteListener<QuerySnapshot> {

  override fun onComplete(result: Task<QuerySnapshot>) {
    if (result.isSuccessful) {
      emitter.onNext(result.result!!)
      emitter.onComplete()
    } else {
      val error = result.exception
      // A generic exception is used when the failed task reports none.
      emitter.onError(error ?: RuntimeException("Failed to get collection data"))
    }
  }
}
