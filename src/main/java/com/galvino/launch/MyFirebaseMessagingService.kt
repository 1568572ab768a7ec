/*
 * Receives push tokens and data messages from Firebase Cloud Messaging. onNewToken stores a new
 * token and passes it to each SDK that sends pushes. onMessageReceived picks a notification
 * channel and a target screen from the data map, then posts a notification: tapping it starts that
 * screen, and dismissing it broadcasts the channel name to NotificationDismissReceiver. Injection
 * in onCreate has to come first, because onNewToken reads the injected preferences.
 */
package com.galvino.launch

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import com.freshchat.consumer.sdk.Freshchat
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.home.news.NewsDetailActivity
import com.galvino.launch.ui.language.LanguageSelectionActivity
import com.galvino.launch.ui.order.detail.OrderDetailActivity
import com.galvino.launch.utility.fcm.NotificationDismissReceiver
import com.galvino.launch.utility.notification.NotificationChannels.ChannelId
import com.galvino.launch.utility.preferences.AppPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.webengage.sdk.android.WebEngage
import dagger.android.AndroidInjection
import timber.log.Timber
import javax.inject.Inject

/**
 * Turns a push message's data into a notification: "order_id" opens the order, "news_id" the
 * article, "url" the page in a custom tab (through LanguageSelectionActivity), anything else the
 * home tab given by "open_page". "title" and "body" are the notification's text.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var preferences: AppPreferences

    override fun onCreate() {
        // Injecting before super.onCreate sets preferences before any callback can run; reading it
        // earlier throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        // Same registrations as FirebaseInstanceService.onTokenRefresh
        try {
            // Saved first so the stored token is current even when a later SDK call throws; one
            // try block covers all four calls, so an exception skips the rest.
            preferences.saveFcmToken(token)
            Freshchat.getInstance(this).setPushRegistrationToken(token)
            com.facebook.appevents.AppEventsLogger.setPushNotificationsRegistrationId(token)
            WebEngage.get().setRegistrationID(token)
        } catch (e: Exception) {
            Timber.e(e, "Problem in registering user")
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A non-numeric order_id becomes null, and the message falls through to the news, url or
        // home branches.
        val orderId = data["order_id"]?.toLongOrNull()
        val newsId = data["news_id"]
        val url = data["url"]
        // Order wins over news and news over url; e.g. data with order_id=42 and a news_id opens
        // order 42 on the ORDER channel.
        val (channel, target) = when {
            orderId != null -> ChannelId.ORDER to OrderDetailActivity.newIntent(this, orderId, true)
            newsId != null -> ChannelId.HEALTH_TIPS to NewsDetailActivity.createIntent(this, newsId).putExtra("newsId", newsId)
            url != null -> ChannelId.GENERAL to Intent(this, LanguageSelectionActivity::class.java).putExtra("EXTRA_NOTIFICATION_URL", url)
            else -> ChannelId.GENERAL to Intent(this, HomeActivity::class.java)
                    .putExtra("OPEN_PAGE", data["open_page"]?.toIntOrNull() ?: 0)
        }
        // Millis folded into Int range act as both notification id and request code, so each
        // message gets its own notification and intents; e.g. 2147483650 ms gives id 3.
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        val dismiss = Intent(this, NotificationDismissReceiver::class.java)
                .putExtra(NotificationDismissReceiver.EXTRA_ACTION, channel.name)
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with the new ones,
        // and FLAG_IMMUTABLE keeps the receiving side from changing them.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The channel named by channelId has to exist already; from Android 8 a notification
        // posted to a missing channel is not shown.
        val notification = NotificationCompat.Builder(this, channel.channelId)
                .setSmallIcon(R.drawable.ic_galvino_notification)
                .setContentTitle(data["title"] ?: getString(R.string.app_name))
                .setContentText(data["body"])
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id,
                        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP), flags))
                .setDeleteIntent(PendingIntent.getBroadcast(this, id, dismiss, flags))
                .build()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }
}
