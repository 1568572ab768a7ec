/*
 * Builds a FirebaseApi on each get() by asking the Retrofit provider for an instance and handing
 * it to ApiModule.provideFirebaseApi.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.data.api.FirebaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FirebaseApiFactory implements Factory<FirebaseApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FirebaseApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FirebaseApi get() {
    // The Retrofit instance, and with it the client and base URL, comes from whichever provider
    // was passed in; this factory only forwards it.
    FirebaseApi firebaseApi = module.provideFirebaseApi(retrofitProvider.get());
    // A null API object is rejected with a NullPointerException.
    Preconditions.checkNotNull(firebaseApi, "Cannot return null from a non-@Nullable @Provides method");
    return firebaseApi;
  }

  public static FirebaseApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FirebaseApiFactory(module, retrofitProvider);
  }
}
