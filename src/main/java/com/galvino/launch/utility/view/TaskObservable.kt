/*
 * Adapts a Play services Task into an RxJava source. When the task completes, a success emits its
 * result and then completes, and a failure emits an error.
 */
package com.galvino.launch.utility.view

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class TaskObservable<T>(private val task: Task<T>) : ObservableOnSubscribe<T> {

    override fun subscribe(emitter: ObservableEmitter<T>) {
        task.addOnCompleteListener(object : OnCompleteListener<T> {
            override fun onComplete(t: Task<T>) {
                if (t.isSuccessful) {
                    // A null result still completes the stream, just with no item.
                    t.result?.let { emitter.onNext(it) }
                    emitter.onComplete()
                } else {
                    // A failed task with no exception gets a generic RuntimeException instead.
                    emitter.onError(t.exception ?: RuntimeException("Failed to finish the task"))
                }
            }
        })
    }
}
