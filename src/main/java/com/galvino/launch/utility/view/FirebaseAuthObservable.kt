package com.galvino.launch.utility.view

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.galvino.launch.data.models.Optional
import io.reactivex.functions.Cancellable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the current [FirebaseUser] on every [FirebaseAuth] state change.
 */
class FirebaseAuthObservable(private val auth: FirebaseAuth): ObservableOnSubscribe<Optional<FirebaseUser>> {

  override fun subscribe(emitter: ObservableEmitter<Optional<FirebaseUser>>) {
    // The lambda's auth parameter shadows the property. currentUser is null when signed out, and
    // wrapping it still emits that state.
    val listener: (auth: FirebaseAuth) -> Unit = { emitter.onNext(Optional(auth.currentUser)) }
    // One adapter instance, so that the registered listener is the one removed on cancel
    val stateListener = AuthStateListenerAdapter(listener)

    auth.addAuthStateListener(stateListener)
    emitter.setCancellable(object: Cancellable {
      override fun cancel() {
        // Stops further state changes from reaching the emitter.
        auth.removeAuthStateListener(stateListener)
      }})
  }
}
