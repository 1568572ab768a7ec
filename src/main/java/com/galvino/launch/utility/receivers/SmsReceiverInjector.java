package com.galvino.launch.utility.receivers;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class SmsReceiverInjector implements MembersInjector<MySMSBroadcastReceiver> {
    /**
     * Sets the receiver's bus field directly, so the field must not be private.
     */
    public static void injectBus(MySMSBroadcastReceiver instance, StickyEventBus<Object> bus) {
        instance.bus = bus;
    }

    /**
     * Sets preferenceStore directly on the given receiver.
     */
    public static void injectPreferenceStore(MySMSBroadcastReceiver instance, AppPreferences preferenceStore) {
        instance.preferenceStore = preferenceStore;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(MySMSBroadcastReceiver instance) {
        throw new UnsupportedOperationException();
    }
}
