package com.galvino.launch.utility.preferences;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<AppPreferences> {
    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<Moshi> moshiProvider;

    public PreferenceStoreFactory(Provider<SharedPreferences> preferencesProvider,
            Provider<Moshi> moshiProvider) {
        this.preferencesProvider = preferencesProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public AppPreferences get() {
        // Builds a new AppPreferences on every call and pulls fresh values from both providers.
        // Nothing is cached here.
        return new AppPreferences(preferencesProvider.get(), moshiProvider.get());
    }

    /**
     * Stores the providers only. No AppPreferences is built until get() is called.
     */
    public static PreferenceStoreFactory create(
            Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
        return new PreferenceStoreFactory(preferencesProvider, moshiProvider);
    }
}
