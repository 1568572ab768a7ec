/*
 * Supplies the libphonenumber PhoneNumberUtil by passing a freshly fetched Context to the static
 * Providers.providePhoneNumberUtil.
 */
package com.galvino.launch.injection.subcomponents;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhoneNumberUtilFactory implements Factory<io.michaelrocks.libphonenumber.android.PhoneNumberUtil> {
    private final Provider<Context> contextProvider;

    public PhoneNumberUtilFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PhoneNumberUtilFactory create(Provider<Context> contextProvider) {
        return new PhoneNumberUtilFactory(contextProvider);
    }

    @Override
    public io.michaelrocks.libphonenumber.android.PhoneNumberUtil get() {
        // The factory caches nothing, so each call asks the static method again. A null result
        // throws NullPointerException.
        return Preconditions.checkNotNull(Providers.providePhoneNumberUtil(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
