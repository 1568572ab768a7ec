/*
 * Supplies SharedPreferences by passing the Context from contextProvider to the static
 * Providers.provideDefaultPrefs on each get(). Because that method is static, the factory holds no
 * module instance. A null result throws a NullPointerException, and nothing is cached between
 * calls.
 */
package com.galvino.launch.injection.subcomponents;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(Providers.provideDefaultPrefs(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method builds the factory in the same way as the constructor.
   */
  public static SharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }
}
