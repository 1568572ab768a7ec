/*
 * Holds a DatabaseModule and hands one Room Migration to Dagger on request.
 */
package com.galvino.launch.injection.subcomponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the value of DatabaseModule.provideMigration7To8 as a Migration.
 */
public final class DatabaseCallbackGFactory implements Factory<android.arch.persistence.room.migration.Migration> {
    private final DatabaseModule module;

    public DatabaseCallbackGFactory(DatabaseModule module) {
        this.module = module;
    }

    public static DatabaseCallbackGFactory create(DatabaseModule module) {
        return new DatabaseCallbackGFactory(module);
    }

    @Override
    public android.arch.persistence.room.migration.Migration get() {
        // Each call asks the module again, so any reuse of the Migration depends on the module. A
        // null return throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideMigration7To8(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
