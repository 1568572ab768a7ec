/*
 * Produces the converter that turns an error ResponseBody into an ErrorResponse, built by
 * ApiModule.provideErrorConverter from the Retrofit instance the provider supplies.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.data.models.ErrorResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ErrorConverterFactory implements Factory<Converter<ResponseBody, ErrorResponse>> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ErrorConverterFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, ErrorResponse> get() {
    // The constructor only stores the provider; Retrofit is requested from it on each get(), and
    // the module builds a new converter from it each time.
    Converter<ResponseBody, ErrorResponse> converter = module.provideErrorConverter(retrofitProvider.get());
    // A null converter throws a NullPointerException with this message.
    Preconditions.checkNotNull(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }

  public static ErrorConverterFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ErrorConverterFactory(module, retrofitProvider);
  }
}
