/*
 * Turns a Context into a ContactsReader for Dagger through the static
 * Providers.provideContactsReader. The Context is fetched anew on each get(), and the factory
 * keeps nothing between calls.
 */
package com.galvino.launch.injection.subcomponents;

import android.content.Context;

import com.galvino.launch.utility.ContactsReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides ContactsReader through the static Providers.provideContactsReader, so no module instance
 * is held.
 */
public final class ConnectivityHelperFactory implements Factory<ContactsReader> {
    private final Provider<Context> contextProvider;

    public ConnectivityHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ConnectivityHelperFactory create(Provider<Context> contextProvider) {
        return new ConnectivityHelperFactory(contextProvider);
    }

    @Override
    public ContactsReader get() {
        // The Context is requested before the static call. A null ContactsReader makes
        // checkNotNull throw NullPointerException instead of returning null.
        return Preconditions.checkNotNull(Providers.provideContactsReader(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
