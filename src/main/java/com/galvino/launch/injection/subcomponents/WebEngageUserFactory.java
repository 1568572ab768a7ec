/*
 * Takes no inputs, so create() always returns one shared instance. Each get() still calls
 * Providers.provideWebEngageUser again and throws a NullPointerException if it returns null.
 */
package com.galvino.launch.injection.subcomponents;

import com.webengage.sdk.android.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebEngageUserFactory implements Factory<User> {
  /**
   * The factory has no fields, so a single instance can serve every caller.
   */
  private static final WebEngageUserFactory INSTANCE = new WebEngageUserFactory();

  @Override
  public User get() {
    return Preconditions.checkNotNull(Providers.provideWebEngageUser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WebEngageUserFactory create() {
    return INSTANCE;
  }
}
