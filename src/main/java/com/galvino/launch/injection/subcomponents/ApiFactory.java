/*
 * Dagger factory that builds the Api by passing the Retrofit instance from retrofitProvider to
 * ApiModule.provideApi. Each get() calls the module again, so nothing is cached here. A null
 * result throws a NullPointerException with the message shown.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.data.api.Api;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ApiFactory implements Factory<Api> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Api get() {
    return Preconditions.checkNotNull(module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method does the same as the constructor and is the form Dagger code calls.
   */
  public static ApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiFactory(module, retrofitProvider);
  }
}
