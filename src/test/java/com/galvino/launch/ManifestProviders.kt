package com.galvino.launch

import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric

/**
 * A process start creates the manifest's content providers before the Application; Robolectric
 * does not, so tests whose code reaches the Facebook SDK create its init provider first.
 */
fun createManifestProviders() {
    Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galvino.launch.FacebookInitProvider")
}
