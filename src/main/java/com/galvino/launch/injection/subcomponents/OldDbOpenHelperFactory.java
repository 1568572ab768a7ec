/*
 * Gets an OldDbOpenHelper from DatabaseModule.provideOldDbOpenHelper, passing a Context fetched
 * from contextProvider at call time. In this package SupportOpenHelperFactory takes a Provider of
 * this same type for its oldDbHelperProvider.
 */
package com.galvino.launch.injection.subcomponents;

import android.content.Context;

import com.galvino.launch.data.persistence.OldDbOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OldDbOpenHelperFactory implements Factory<OldDbOpenHelper> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    public OldDbOpenHelperFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static OldDbOpenHelperFactory create(DatabaseModule module, Provider<Context> contextProvider) {
        return new OldDbOpenHelperFactory(module, contextProvider);
    }

    @Override
    public OldDbOpenHelper get() {
        // The Context is requested first, then the module is called. A null helper makes
        // checkNotNull throw NullPointerException.
        return Preconditions.checkNotNull(this.module.provideOldDbOpenHelper(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
