/*
 * Logs a notification-dismiss analytics event each time the broadcast arrives, using an injected
 * tracker.
 */
package com.galvino.launch.utility.fcm

import android.content.Context
import android.content.Intent
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.utility.preferences.AppPreferences
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

class NotificationDismissReceiver : DaggerBroadcastReceiver() {

    @Inject lateinit var preferences: AppPreferences
    @Inject lateinit var analytics: AnalyticsTracker

    override fun onReceive(context: Context, intent: Intent?) {
        // The Dagger superclass injects the lateinit fields here, so analytics must not be touched
        // before this call.
        super.onReceive(context, intent)
        val action = intent?.getStringExtra(EXTRA_ACTION)
        analytics.logSimpleEvent("NOTIFICATION_DISMISS")
    }

    companion object {
        const val EXTRA_ACTION = "extra_action"
    }
}
