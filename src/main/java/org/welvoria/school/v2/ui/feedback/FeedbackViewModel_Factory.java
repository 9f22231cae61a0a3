/*
 * Builds FeedbackViewModel instances for Dagger: get takes a FeedbackRepository from the stored
 * provider and hands it to newInstance, which calls the constructor.
 */
package org.welvoria.school.v2.ui.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.welvoria.school.v2.data.repository.FeedbackRepository;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FeedbackRepository> repositoryProvider;

  public FeedbackViewModel_Factory(Provider<FeedbackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Each call asks the provider again, so whether view models share a repository depends on the
    // provider's own scoping.
    return newInstance(repositoryProvider.get());
  }

  public static FeedbackViewModel_Factory create(
      Provider<FeedbackRepository> repositoryProvider) {
    return new FeedbackViewModel_Factory(repositoryProvider);
  }

  public static FeedbackViewModel newInstance(FeedbackRepository repository) {
    return new FeedbackViewModel(repository);
  }
}
