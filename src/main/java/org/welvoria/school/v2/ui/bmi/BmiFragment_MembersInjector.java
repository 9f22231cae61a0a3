/*
 * Fills the viewModelFactory field of a BmiFragment with the ViewModelProvider.Factory drawn from
 * its provider; injectMembers must run before the fragment reads that field.
 */
package org.welvoria.school.v2.ui.bmi;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BmiFragment_MembersInjector implements MembersInjector<BmiFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BmiFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BmiFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BmiFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BmiFragment instance) {
    // The provider is asked once per injectMembers call, so each injected fragment gets whatever
    // the provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BmiFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, which needs viewModelFactory to be visible from this package
    // rather than private.
    instance.viewModelFactory = viewModelFactory;
  }
}
