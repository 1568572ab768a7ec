package com.galvino.launch

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start command (README): `mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Robolectric is the host; the backend replacement runs where the base-URL setting points. It starts
 * the Application, prints what its graph injected, then launches the manifest's launcher activity and
 * prints the texts its screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val backend = BackendSession()
        try {
            val app = RuntimeEnvironment.getApplication() as GalviNoApplication
            println("GalviNo started under Robolectric; backend replacement at ${backend.server.url()}")
            println("  preferences: ${app.preferences.javaClass.name} (language ${app.preferences.language})")
            println("  restApi:     ${app.restApi.javaClass.interfaces.joinToString { it.name }} proxy")
            println("  channels:    ${app.channels.javaClass.name}")
            createManifestProviders()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(Activity::class.java.classLoader!!
                .loadClass(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("Launcher ${activity.javaClass.simpleName} shows:")
            texts(activity.window.decorView).forEach { println("  $it") }
        } finally {
            backend.stop()
        }
    }
}
