package com.galvino.launch.injection.subcomponents;

import android.content.Context;

import com.galvino.launch.data.persistence.OldDbOpenHelper;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the RoomDatabase.Callback value from DatabaseModule.provideDatabaseCallback using three providers;
 * executorProvider supplies the AppPreferences argument.
 */
public final class SupportOpenHelperFactory implements Factory<android.arch.persistence.room.RoomDatabase.Callback> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;
    private final Provider<OldDbOpenHelper> oldDbHelperProvider;
    private final Provider<AppPreferences> executorProvider;

    public SupportOpenHelperFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<OldDbOpenHelper> oldDbHelperProvider, Provider<AppPreferences> executorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.oldDbHelperProvider = oldDbHelperProvider;
        this.executorProvider = executorProvider;
    }

    public static SupportOpenHelperFactory create(DatabaseModule module, Provider<Context> contextProvider, Provider<OldDbOpenHelper> oldDbHelperProvider, Provider<AppPreferences> executorProvider) {
        return new SupportOpenHelperFactory(module, contextProvider, oldDbHelperProvider, executorProvider);
    }

    @Override
    public android.arch.persistence.room.RoomDatabase.Callback get() {
        // Arguments are fetched left to right: Context, then OldDbOpenHelper, then AppPreferences.
        // Every get() queries all three providers again. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.provideDatabaseCallback(this.contextProvider.get(), this.oldDbHelperProvider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
