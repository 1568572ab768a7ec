/*
 * Feeds data-only RemoteMessages to MyFirebaseMessagingService and checks the notification each
 * one posts. The checks cover its title, text and channel, and the intent its content
 * PendingIntent would start. deliver clears earlier notifications first, so single() finds exactly
 * the one the message produced, and it fails if none or several were posted. target reads the
 * saved intent back from the PendingIntent through Robolectric's shadow.
 */
package com.galvino.launch

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.home.news.NewsDetailActivity
import com.galvino.launch.ui.language.LanguageSelectionActivity
import com.galvino.launch.ui.order.detail.OrderDetailActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Push messages turned into notifications that open their target screen.
 */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Before
    fun setUp() = createManifestProviders()

    /** Delivers a message with [data] to the service and returns the notification it posts. */
    private fun deliver(vararg data: Pair<String, String>): Notification {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The string pairs become the message's data. No notification payload is set, so the
        // service builds the notification from the data alone.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
        return shadowOf(manager).allNotifications.single()
    }

    private fun target(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun anArticleMessageBecomesAHealthTipThatOpensTheArticle() {
        val notification = deliver("news_id" to "news07", "title" to "Eating more fibre", "body" to "Read today's tip")
        assertEquals("Eating more fibre", shadowOf(notification).contentTitle)
        assertEquals("Read today's tip", shadowOf(notification).contentText)
        assertEquals("com.galvino.launch.HEALTH_TIPS", notification.channelId)
        assertEquals(NewsDetailActivity::class.java.name, target(notification).component!!.className)
        assertEquals("news07", target(notification).getStringExtra("ARG_SELECTED_ITEM_ID"))
    }

    @Test
    fun orderLinkAndOtherMessagesOpenTheOrderThePageAndTheHomeTab() {
        val order = deliver("order_id" to "1234", "title" to "Order shipped")
        assertEquals("com.galvino.launch.ORDER", order.channelId)
        assertEquals(OrderDetailActivity::class.java.name, target(order).component!!.className)
        // The order id arrives as the string "1234" and is expected as a long extra, so the
        // service must parse it.
        assertEquals(1234L, target(order).getLongExtra("ARG_PARAMS_ORDER_ID", 0))

        // A message with only a url opens the language selection screen, which receives the url as
        // an extra.
        val link = deliver("url" to "https://medstore.example/offers")
        assertEquals(LanguageSelectionActivity::class.java.name, target(link).component!!.className)
        assertEquals("https://medstore.example/offers", target(link).getStringExtra("EXTRA_NOTIFICATION_URL"))

        // open_page arrives as the text "1", and Home expects it as an int extra, so the service
        // must parse it.
        val feeds = deliver("open_page" to "1", "title" to "New articles")
        assertEquals("com.galvino.launch.GENERAL", feeds.channelId)
        assertEquals(HomeActivity::class.java.name, target(feeds).component!!.className)
        assertEquals(1, target(feeds).getIntExtra("OPEN_PAGE", 0))
    }
}
