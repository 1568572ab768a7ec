/*
 * Wraps a Firestore listener registration so that RxJava cancellation removes the snapshot
 * listener.
 */
package com.galvino.launch.utility.view

import com.google.firebase.firestore.ListenerRegistration
import io.reactivex.functions.Cancellable

class DocumentListenerDisposable(private val registration: ListenerRegistration): Cancellable {

  override fun cancel() = registration.remove()
}
