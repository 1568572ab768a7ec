/*
 * On every request it takes one OkHttpClient.Builder and one ApiClient from their providers, in
 * that order, and hands both to ApiModule.provideAuthClient. A null return is rejected with a
 * NullPointerException. Whether successive clients share a builder or an ApiClient depends on how
 * those two providers were bound.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.data.api.ApiClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces okhttp3.OkHttpClient through module.provideAuthClient. Each get() calls it again, so nothing is cached
 * here.
 */
public final class RepositoryFactory implements Factory<okhttp3.OkHttpClient> {
  private final ApiModule module;

  /**
   * This provider is called once per get(), so any setup done inside provideAuthClient is applied
   * to whatever builder it returns at that moment.
   */
  private final Provider<okhttp3.OkHttpClient.Builder> configBuilderProvider;

  private final Provider<ApiClient> apiClientProvider;

  public RepositoryFactory(ApiModule module,
                           Provider<okhttp3.OkHttpClient.Builder> configBuilderProvider,
                           Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.configBuilderProvider = configBuilderProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // The builder argument comes first and the ApiClient second, matching the parameter order of
    // provideAuthClient.
    return Preconditions.checkNotNull(
        module.provideAuthClient(configBuilderProvider.get(), apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method does the same as the constructor.
   */
  public static RepositoryFactory create(ApiModule module,
                                         Provider<okhttp3.OkHttpClient.Builder> configBuilderProvider,
                                         Provider<ApiClient> apiClientProvider) {
    return new RepositoryFactory(module, configBuilderProvider, apiClientProvider);
  }
}
