/*
 * Supplies AuthApi on demand. On each get() it fetches a Retrofit from its provider and hands it
 * to ApiModule.provideAuthApi, and checkNotNull turns a null return into a NullPointerException.
 * No result is stored, so repeated calls produce whatever the module yields each time.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.data.api.AuthApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class AuthApiFactory implements Factory<AuthApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return Preconditions.checkNotNull(module.provideAuthApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method creates the factory in the same way as the constructor.
   */
  public static AuthApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthApiFactory(module, retrofitProvider);
  }
}
