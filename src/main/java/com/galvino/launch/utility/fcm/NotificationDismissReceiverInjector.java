package com.galvino.launch.utility.fcm;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class NotificationDismissReceiverInjector implements MembersInjector<NotificationDismissReceiver> {
    /**
     * Assigns the tracker to the receiver's analytics field.
     */
    public static void injectAnalytics(NotificationDismissReceiver instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    /**
     * Assigns the preferences to the receiver's preferences field.
     */
    public static void injectPreferences(NotificationDismissReceiver instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(NotificationDismissReceiver instance) {
        throw new UnsupportedOperationException();
    }
}
