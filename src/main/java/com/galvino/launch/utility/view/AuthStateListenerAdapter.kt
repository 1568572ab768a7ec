/*
 * Adapts a Kotlin lambda into a FirebaseAuth.AuthStateListener, forwarding each state change
 * unchanged.
 */
package com.galvino.launch.utility.view

import com.google.firebase.auth.FirebaseAuth

class AuthStateListenerAdapter(private val callback: (auth: FirebaseAuth) -> Unit): FirebaseAuth.AuthStateListener {
  
  override fun onAuthStateChanged(auth: FirebaseAuth) = callback(auth)
}
