/*
 * Forms the second stage of the database wiring. Its Callback output has the type DatabaseFactory
 * takes through its databaseCallbackProvider, and its oldDbHelperProvider has the type
 * OldDbOpenHelperFactory produces. Nothing is cached here, so each get() pulls all three inputs
 * again and asks the module for a callback anew.
 */
package com.galvino.launch.injection.subcomponents;

import android.content.Context;

import com.galvino.launch.data.persistence.OldDbOpenHelper;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the RoomDatabase.Callback value from DatabaseModule.provideDatabaseCallback using three providers;
 * appPreferencesProvider supplies the AppPreferences argument.
 */
public final class SupportOpenHelperFactory implements Factory<android.arch.persistence.room.RoomDatabase.Callback> {
    private final DatabaseModule module;
    /**
     * Fetched on every get(), so the Context passed in is always the provider's current one.
     */
    private final Provider<Context> contextProvider;
    /**
     * Requested only when get() runs, so no OldDbOpenHelper is obtained while this factory is
     * merely built.
     */
    private final Provider<OldDbOpenHelper> oldDbHelperProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    public SupportOpenHelperFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<OldDbOpenHelper> oldDbHelperProvider, Provider<AppPreferences> appPreferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.oldDbHelperProvider = oldDbHelperProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static SupportOpenHelperFactory create(DatabaseModule module, Provider<Context> contextProvider, Provider<OldDbOpenHelper> oldDbHelperProvider, Provider<AppPreferences> appPreferencesProvider) {
        return new SupportOpenHelperFactory(module, contextProvider, oldDbHelperProvider, appPreferencesProvider);
    }

    @Override
    public android.arch.persistence.room.RoomDatabase.Callback get() {
        // Java evaluates the arguments left to right: Context, then the old helper, then
        // AppPreferences. If one provider throws, the later ones are never asked. A null callback
        // throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideDatabaseCallback(this.contextProvider.get(), this.oldDbHelperProvider.get(), this.appPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
