/*
 * Provides the Room Migration returned by DatabaseModule.provideMigration3To4, fetching it from
 * the module again on every get() and checking it for null.
 */
package com.galvino.launch.injection.subcomponents;

import android.arch.persistence.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomThirdProvidesFactory implements Factory<Migration> {
  private final DatabaseModule database;

  public RoomThirdProvidesFactory(DatabaseModule database) {
    this.database = database;
  }

  @Override
  public Migration get() {
    // This factory covers only provideMigration3To4; the neighbouring factories supply
    // provideMigration1To2 and provideMigration2To3.
    Migration migration3To4 = database.provideMigration3To4();
    Preconditions.checkNotNull(migration3To4, "Cannot return null from a non-@Nullable @Provides method");
    return migration3To4;
  }

  public static RoomThirdProvidesFactory create(DatabaseModule database) {
    return new RoomThirdProvidesFactory(database);
  }
}
