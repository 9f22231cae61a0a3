/*
 * Fills the viewModelFactory field of a BmrFragment with the ViewModelProvider.Factory from its
 * provider; injection has to happen before the fragment uses the field.
 */
package org.welvoria.school.v2.ui.bmr;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BmrFragment_MembersInjector implements MembersInjector<BmrFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BmrFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BmrFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BmrFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BmrFragment instance) {
    // One provider lookup per injectMembers call; the injector itself holds only the provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BmrFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, so viewModelFactory must stay accessible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
