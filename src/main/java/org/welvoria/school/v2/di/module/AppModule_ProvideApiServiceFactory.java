/*
 * Supplies an ApiService to the Dagger graph: get() first pulls an OkHttpClient and a
 * GsonConverterFactory from their providers, then passes both with the module to the static
 * provideApiService helper. That helper calls AppModule.provideApiService and refuses a null
 * result.
 */
package org.welvoria.school.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.welvoria.school.v2.data.remote.ApiService;

import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> converterFactoryProvider;

  public AppModule_ProvideApiServiceFactory(AppModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public ApiService get() {
    // Both providers are asked again on every get(), and the module method runs each time; this
    // factory keeps no ApiService of its own.
    return provideApiService(module, clientProvider.get(), converterFactoryProvider.get());
  }

  public static AppModule_ProvideApiServiceFactory create(AppModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider) {
    return new AppModule_ProvideApiServiceFactory(module, clientProvider, converterFactoryProvider);
  }

  public static ApiService provideApiService(AppModule instance, OkHttpClient client,
      GsonConverterFactory converterFactory) {
    // A null from the module method throws a NullPointerException with this message, so null never
    // enters the graph.
    return Preconditions.checkNotNull(instance.provideApiService(client, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
