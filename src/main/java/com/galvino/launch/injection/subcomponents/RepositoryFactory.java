package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.data.api.ApiClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces e.x through module.provideAuthClient. Each get() calls it again, so nothing is cached
 * here.
 */
public final class RepositoryFactory implements Factory<e.x> {
  private final ApiModule module;

  private final Provider<e.x.b_2> configBuilderProvider;

  private final Provider<ApiClient> apiClientProvider;

  public RepositoryFactory(ApiModule module,
                           Provider<e.x.b_2> configBuilderProvider,
                           Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.configBuilderProvider = configBuilderProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public e.x get() {
    // Both providers are resolved first, config builder before ApiClient. A null result then
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAuthClient(configBuilderProvider.get(), apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryFactory create(ApiModule module,
                                         Provider<e.x.b_2> configBuilderProvider,
                                         Provider<ApiClient> apiClientProvider) {
    return new RepositoryFactory(module, configBuilderProvider, apiClientProvider);
  }
}
