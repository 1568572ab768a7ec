package com.galvino.launch

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start command (README): `mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Robolectric is the host; the backend replacement runs where the base-URL setting points. Until the
 * screens are in the build, it starts the Application and prints what its graph injected.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val backend = BackendSession()
        try {
            val app = RuntimeEnvironment.getApplication() as GalviNoApplication
            println("GalviNo started under Robolectric; backend replacement at ${backend.server.url()}")
            println("  preferences: ${app.preferences.javaClass.name} (language ${app.preferences.language})")
            println("  restApi:     ${app.restApi.javaClass.interfaces.joinToString { it.name }} proxy")
            println("  channels:    ${app.channels.javaClass.name}")
        } finally {
            backend.stop()
        }
    }
}
