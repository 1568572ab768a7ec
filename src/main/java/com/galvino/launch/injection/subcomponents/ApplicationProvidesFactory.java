/*
 * Supplies an OkHttp Cache by asking the Application provider for the app instance and passing it
 * to ApiModule.provideHttpCache.
 */
package com.galvino.launch.injection.subcomponents;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ApplicationProvidesFactory implements Factory<Cache> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationProvidesFactory(ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // Nothing is stored between calls, so each get() runs provideHttpCache again with a freshly
    // fetched Application.
    Cache cache = module.provideHttpCache(applicationProvider.get());
    // A null from the module fails here with a NullPointerException carrying this message, so it
    // never reaches the caller.
    Preconditions.checkNotNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }

  public static ApplicationProvidesFactory create(ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationProvidesFactory(module, applicationProvider);
  }
}
