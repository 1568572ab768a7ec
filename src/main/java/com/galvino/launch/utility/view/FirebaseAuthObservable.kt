package com.galvino.launch.utility.view

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.galvino.launch.data.models.Optional
import d.b.e0.f_2
import d.b.g_2
import d.b.h

/**
 * Emits the current [FirebaseUser] on every [FirebaseAuth] state change.
 */
class FirebaseAuthObservable(private val auth: FirebaseAuth): h<Optional<FirebaseUser>> {

  override fun a(emitter: g_2<Optional<FirebaseUser>>) {
    // The lambda's auth parameter shadows the property. currentUser is null when signed out, and
    // wrapping it still emits that state.
    val listener: (auth: FirebaseAuth) -> Unit = { emitter.onNext(Optional(auth.currentUser)) }
    // One adapter instance, so that the registered listener is the one removed on cancel
    val stateListener = AuthStateListenerAdapter(listener)

    auth.addAuthStateListener(stateListener)
    emitter.a(object: f_2 {
      override fun cancel() {
        // Stops further state changes from reaching the emitter.
        auth.removeAuthStateListener(stateListener)
      }})
  }
}
