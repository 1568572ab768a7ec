/*
 * Supplies the Play services SmsRetrieverClient by passing a freshly fetched Context to the static
 * Providers.provideSmsRetriever.
 */
package com.galvino.launch.injection.subcomponents;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhoneAuthClientFactory implements Factory<com.google.android.gms.auth.api.phone.SmsRetrieverClient> {
    private final Provider<Context> contextProvider;

    public PhoneAuthClientFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PhoneAuthClientFactory create(Provider<Context> contextProvider) {
        return new PhoneAuthClientFactory(contextProvider);
    }

    @Override
    public com.google.android.gms.auth.api.phone.SmsRetrieverClient get() {
        // The factory caches nothing, so each call asks for a Context and a client again. A null
        // client throws NullPointerException.
        return Preconditions.checkNotNull(Providers.provideSmsRetriever(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
