/*
 * Hands out the Moshi instance built by ApiModule.provideMoshi, calling the module again on every
 * get() and rejecting a null result.
 */
package com.galvino.launch.injection.subcomponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceProvidesFactory implements Factory<com.squareup.moshi.Moshi> {
  private final ApiModule module;

  public DeviceProvidesFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public com.squareup.moshi.Moshi get() {
    com.squareup.moshi.Moshi moshi = module.provideMoshi();
    // A null result fails fast with a NullPointerException carrying this message.
    Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable @Provides method");
    return moshi;
  }

  public static DeviceProvidesFactory create(ApiModule module) {
    return new DeviceProvidesFactory(module);
  }
}
