/*
 * Turns a Context into a NotificationChannels value for Dagger. Each get() first asks
 * contextProvider for a Context, then passes it to the static
 * Providers.provideNotificationChannels. A null result makes Preconditions.checkNotNull throw
 * NullPointerException with the given message.
 */
package com.galvino.launch.injection.subcomponents;

import android.content.Context;

import com.galvino.launch.utility.notification.NotificationChannels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides NotificationChannels through the static Providers.provideNotificationChannels, so no module
 * instance is held.
 */
public final class AppPreferencesFactory implements Factory<NotificationChannels> {
    /**
     * This is read on every get() and never cached here, so the Context is whatever the provider
     * returns at that moment.
     */
    private final Provider<Context> contextProvider;

    public AppPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppPreferencesFactory create(Provider<Context> contextProvider) {
        return new AppPreferencesFactory(contextProvider);
    }

    @Override
    public NotificationChannels get() {
        return Preconditions.checkNotNull(Providers.provideNotificationChannels(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
