/*
 * Registers the app's four notification channels with the system NotificationManager on Android O
 * and later, and does nothing on older releases. Each private factory builds one channel with a
 * localized title and description, high importance, badge, lights and vibration. The factories
 * differ only in id, strings and lock-screen visibility. createChannels passes all four to the
 * manager in one batch call.
 */
package com.galvino.launch.utility.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.galvino.launch.R

/**
 * Utility class to handle all notification channels required by the app. Notification channels are
 * required for Oreo+ releases.
 */
class NotificationChannels(private val context: Context) {

    /**
     * Each constant is used by exactly one channel factory below.
     */
    enum class ChannelId {
        GENERAL, SUPPORT, HEALTH_TIPS, ORDER;

        /**
         * The id is built from the constant name, e.g. ORDER gives "com.galvino.launch.ORDER", so
         * renaming a constant makes the system see a different channel.
         */
        val channelId = "com.galvino.launch.$name"
    }

    /**
     * The manager is looked up once, at construction, from the supplied Context.
     */
    private val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * TargetApi only silences lint, and NotificationChannel exists from O on, so these factories
     * may only run behind the SDK check in createChannels.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createGeneralChannel() = NotificationChannel(ChannelId.GENERAL.channelId,
            context.getString(R.string.channel_general_title),
            NotificationManager.IMPORTANCE_HIGH).apply {
        description = context.getString(R.string.channel_general_description)
        setShowBadge(true)
        enableLights(true)
        enableVibration(true)
        // PRIVATE shows on the lock screen that a notification exists but hides its content.
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createHealthTipsChannel() = NotificationChannel(ChannelId.HEALTH_TIPS.channelId,
            context.getString(R.string.channel_health_tips_title),
            NotificationManager.IMPORTANCE_HIGH).apply {
        description = context.getString(R.string.channel_health_tips_description)
        setShowBadge(true)
        enableLights(true)
        enableVibration(true)
        // Health tips is the only channel marked PUBLIC, so its full content shows on the lock
        // screen.
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createOrderChannel() = NotificationChannel(ChannelId.ORDER.channelId,
            context.getString(R.string.channel_order_title),
            NotificationManager.IMPORTANCE_HIGH).apply {
        description = context.getString(R.string.channel_order_description)
        setShowBadge(true)
        enableLights(true)
        enableVibration(true)
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createSupportChannel() = NotificationChannel(ChannelId.SUPPORT.channelId,
            context.getString(R.string.channel_support_title),
            NotificationManager.IMPORTANCE_HIGH).apply {
        description = context.getString(R.string.channel_support_description)
        setShowBadge(true)
        enableLights(true)
        enableVibration(true)
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    fun createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This may be called on every start: for an id that already exists, the system keeps
            // the user's settings and updates only the name and description.
            notificationManager.createNotificationChannels(listOf(createGeneralChannel(),
                    createSupportChannel(),
                    createHealthTipsChannel(),
                    createOrderChannel())
            )
        }
    }
}
