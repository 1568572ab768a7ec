/*
 * Builds the Room-based Database by handing DatabaseModule.provideDatabase three inputs: an
 * Application, a RoomDatabase.Callback and a set of Migration objects. Each input comes from its
 * own Provider at the moment get() runs. The factory stores only the module and the providers, so
 * every get() asks the module again, and any reuse of one Database must come from the module or
 * from whoever holds this factory.
 */
package com.galvino.launch.injection.subcomponents;

import android.app.Application;

import com.galvino.launch.data.persistence.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<Database> {
    private final DatabaseModule module;
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the callback handed to the database. In this package SupportOpenHelperFactory is a
     * Factory of this same type.
     */
    private final Provider<android.arch.persistence.room.RoomDatabase.Callback> databaseCallbackProvider;
    /**
     * Delivers the whole migration set in one call. An empty set hands the module no Migration
     * objects.
     */
    private final Provider<Set<android.arch.persistence.room.migration.Migration>> migrationsProvider;

    public DatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider, Provider<android.arch.persistence.room.RoomDatabase.Callback> databaseCallbackProvider, Provider<Set<android.arch.persistence.room.migration.Migration>> migrationsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.databaseCallbackProvider = databaseCallbackProvider;
        this.migrationsProvider = migrationsProvider;
    }

    /**
     * Same as the constructor and checks nothing. A null provider fails only later, when get()
     * dereferences it.
     */
    public static DatabaseFactory create(DatabaseModule module, Provider<Application> applicationProvider, Provider<android.arch.persistence.room.RoomDatabase.Callback> databaseCallbackProvider, Provider<Set<android.arch.persistence.room.migration.Migration>> migrationsProvider) {
        return new DatabaseFactory(module, applicationProvider, databaseCallbackProvider, migrationsProvider);
    }

    @Override
    public Database get() {
        // Arguments resolve left to right: Application, then databaseCallbackProvider, then the
        // migrations set. If an earlier provider throws, later ones are never asked. A null
        // Database throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideDatabase(this.applicationProvider.get(), this.databaseCallbackProvider.get(), this.migrationsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
