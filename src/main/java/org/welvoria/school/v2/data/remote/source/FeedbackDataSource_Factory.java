/*
 * Builds FeedbackDataSource objects for the Dagger graph from a Context provider and an ApiService
 * provider. get() pulls one value from each provider at call time and passes both to newInstance.
 * Any caching or reuse therefore comes from the providers handed to create, not from this class.
 */
package org.welvoria.school.v2.data.remote.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.welvoria.school.v2.data.remote.ApiService;

public final class FeedbackDataSource_Factory implements Factory<FeedbackDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> serviceProvider;

  public FeedbackDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FeedbackDataSource get() {
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static FeedbackDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> serviceProvider) {
    return new FeedbackDataSource_Factory(contextProvider, serviceProvider);
  }

  public static FeedbackDataSource newInstance(Context context, ApiService service) {
    return new FeedbackDataSource(context, service);
  }
}
