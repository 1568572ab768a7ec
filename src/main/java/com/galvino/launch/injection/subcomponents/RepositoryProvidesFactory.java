/*
 * Builds an OkHttpClient through ApiModule.provideFirebaseClient from two inputs fetched on each
 * call: an OkHttpClient.Builder and an AuthInterceptor.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.data.api.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RepositoryProvidesFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  /**
   * Supplies the builder that becomes the first argument to provideFirebaseClient.
   */
  private final Provider<OkHttpClient.Builder> firstProvider;

  /**
   * Supplies the interceptor that becomes the second argument.
   */
  private final Provider<AuthInterceptor> secondProvider;

  public RepositoryProvidesFactory(ApiModule module, Provider<OkHttpClient.Builder> firstProvider,
      Provider<AuthInterceptor> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the builder provider is queried before the
    // interceptor provider; nothing is cached here, so each get() asks the module again.
    OkHttpClient client = module.provideFirebaseClient(firstProvider.get(), secondProvider.get());
    // A null client throws a NullPointerException with this message.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  public static RepositoryProvidesFactory create(ApiModule module,
      Provider<OkHttpClient.Builder> firstProvider,
      Provider<AuthInterceptor> secondProvider) {
    return new RepositoryProvidesFactory(module, firstProvider, secondProvider);
  }
}
