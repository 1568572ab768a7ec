/*
 * Holds a DatabaseModule and hands one Room Migration to Dagger on request.
 */
package com.galvino.launch.injection.subcomponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the value of DatabaseModule.provideMigration6To7 as a Migration.
 */
public final class DatabaseCallbackFFactory implements Factory<android.arch.persistence.room.migration.Migration> {
    private final DatabaseModule module;

    public DatabaseCallbackFFactory(DatabaseModule module) {
        this.module = module;
    }

    public static DatabaseCallbackFFactory create(DatabaseModule module) {
        return new DatabaseCallbackFFactory(module);
    }

    @Override
    public android.arch.persistence.room.migration.Migration get() {
        // Each call asks the module again, so any reuse of the Migration depends on the module. A
        // null return throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideMigration6To7(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
