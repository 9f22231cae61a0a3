/*
 * Builds a FeedbackDataSource for the Dagger graph from two inputs, a Context and an ApiService,
 * each taken from its own provider. get() resolves both, then the static helper hands them to
 * DataSourceModule.provideFeedbackDataSource and rejects null.
 */
package org.welvoria.school.v2.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.welvoria.school.v2.data.remote.ApiService;
import org.welvoria.school.v2.data.remote.source.FeedbackDataSource;

public final class DataSourceModule_ProvideFeedbackDataSourceFactory implements Factory<FeedbackDataSource> {
  private final DataSourceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> serviceProvider;

  public DataSourceModule_ProvideFeedbackDataSourceFactory(DataSourceModule module,
      Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FeedbackDataSource get() {
    // Context is requested before ApiService, so that provider chain, including anything it builds
    // on, runs first; both are fetched anew on each call.
    return provideFeedbackDataSource(module, contextProvider.get(), serviceProvider.get());
  }

  public static DataSourceModule_ProvideFeedbackDataSourceFactory create(DataSourceModule module,
      Provider<Context> contextProvider, Provider<ApiService> serviceProvider) {
    return new DataSourceModule_ProvideFeedbackDataSourceFactory(module, contextProvider, serviceProvider);
  }

  public static FeedbackDataSource provideFeedbackDataSource(DataSourceModule instance,
      Context context, ApiService service) {
    // The data source receives the service as built by the ApiService binding; a null data source
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFeedbackDataSource(context, service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
