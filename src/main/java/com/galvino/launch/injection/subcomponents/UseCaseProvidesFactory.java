/*
 * Produces the OkHttpClient that ApiModule.provideNoAuthClient builds from an
 * OkHttpClient.Builder, which is pulled from the provider on each get().
 */
package com.galvino.launch.injection.subcomponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UseCaseProvidesFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OkHttpClient.Builder> provider;

  public UseCaseProvidesFactory(ApiModule module, Provider<OkHttpClient.Builder> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public OkHttpClient get() {
    // Only the builder is passed here, with no AuthInterceptor, unlike RepositoryProvidesFactory;
    // each call asks the module for a client again.
    OkHttpClient client = module.provideNoAuthClient(provider.get());
    // A null client throws a NullPointerException with this message.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  public static UseCaseProvidesFactory create(ApiModule module,
      Provider<OkHttpClient.Builder> provider) {
    return new UseCaseProvidesFactory(module, provider);
  }
}
