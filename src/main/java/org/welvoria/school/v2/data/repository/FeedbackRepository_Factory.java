/*
 * Builds FeedbackRepository objects from a FeedbackDataSource provider. Each get() asks the
 * provider for a data source and passes it to newInstance, which calls the constructor directly.
 * Whether repositories or sources are reused depends on how the caller wraps the providers.
 */
package org.welvoria.school.v2.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.welvoria.school.v2.data.remote.source.FeedbackDataSource;

public final class FeedbackRepository_Factory implements Factory<FeedbackRepository> {
  private final Provider<FeedbackDataSource> remoteProvider;

  public FeedbackRepository_Factory(Provider<FeedbackDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public FeedbackRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static FeedbackRepository_Factory create(Provider<FeedbackDataSource> remoteProvider) {
    return new FeedbackRepository_Factory(remoteProvider);
  }

  public static FeedbackRepository newInstance(FeedbackDataSource remote) {
    return new FeedbackRepository(remote);
  }
}
