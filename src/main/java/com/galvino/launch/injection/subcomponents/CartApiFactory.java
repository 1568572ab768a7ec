/*
 * Dagger factory for CartApi. Each get() first calls retrofitProvider.get(), then passes that
 * Retrofit to ApiModule.provideCartApi. The result is checked for null, which raises a
 * NullPointerException, but it is not cached. create is a static shortcut for the constructor.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.data.api.CartApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class CartApiFactory implements Factory<CartApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CartApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartApi get() {
    return Preconditions.checkNotNull(module.provideCartApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CartApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new CartApiFactory(module, retrofitProvider);
  }
}
