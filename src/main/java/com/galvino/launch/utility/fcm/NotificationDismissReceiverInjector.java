package com.galvino.launch.utility.fcm;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class NotificationDismissReceiverInjector implements MembersInjector<NotificationDismissReceiver> {
    /**
     * Assigns the tracker to the receiver's analytics field, whatever the parameter name says.
     */
    public static void injectNotificationSettings(NotificationDismissReceiver instance, AnalyticsTracker notificationSettings) {
        instance.analytics = notificationSettings;
    }

    /**
     * Assigns the preferences to the receiver's notificationSettings field.
     */
    public static void injectPreferenceStore(NotificationDismissReceiver instance, AppPreferences preferenceStore) {
        instance.notificationSettings = preferenceStore;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(NotificationDismissReceiver instance) {
        throw new UnsupportedOperationException();
    }
}
