/*
 * Provides the Room Migration returned by DatabaseModule.provideMigration2To3, fetching it from
 * the module again on every get() and checking it for null.
 */
package com.galvino.launch.injection.subcomponents;

import android.arch.persistence.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomSecondProvidesFactory implements Factory<Migration> {
  private final DatabaseModule database;

  public RoomSecondProvidesFactory(DatabaseModule database) {
    this.database = database;
  }

  @Override
  public Migration get() {
    // This factory covers only provideMigration2To3; the neighbouring factories supply
    // provideMigration1To2 and provideMigration3To4.
    Migration migration2To3 = database.provideMigration2To3();
    Preconditions.checkNotNull(migration2To3, "Cannot return null from a non-@Nullable @Provides method");
    return migration2To3;
  }

  public static RoomSecondProvidesFactory create(DatabaseModule database) {
    return new RoomSecondProvidesFactory(database);
  }
}
