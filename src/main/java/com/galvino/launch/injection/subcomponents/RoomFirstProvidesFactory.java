/*
 * Provides the Room Migration returned by DatabaseModule.provideMigration1To2, fetching it from
 * the module again on every get() and checking it for null.
 */
package com.galvino.launch.injection.subcomponents;

import android.arch.persistence.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomFirstProvidesFactory implements Factory<Migration> {
  private final DatabaseModule database;

  public RoomFirstProvidesFactory(DatabaseModule database) {
    this.database = database;
  }

  @Override
  public Migration get() {
    // Only this migration comes from here; provideMigration2To3 and provideMigration3To4 have
    // their own factories of the same shape.
    Migration migration1To2 = database.provideMigration1To2();
    Preconditions.checkNotNull(migration1To2, "Cannot return null from a non-@Nullable @Provides method");
    return migration1To2;
  }

  public static RoomFirstProvidesFactory create(DatabaseModule database) {
    return new RoomFirstProvidesFactory(database);
  }
}
