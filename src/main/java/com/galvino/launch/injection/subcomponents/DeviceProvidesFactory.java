package com.galvino.launch.injection.subcomponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out whatever provideMoshi returns. It needs no provider inputs, only the module.
 */
public final class DeviceProvidesFactory implements Factory<c.d.a.t> {
  private final NetworkModule module;

  public DeviceProvidesFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public c.d.a.t get() {
    c.d.a.t moshi = module.provideMoshi();
    // A null result throws NullPointerException with this message.
    Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable @Provides method");
    return moshi;
  }

  public static DeviceProvidesFactory create(NetworkModule module) {
    return new DeviceProvidesFactory(module);
  }
}
