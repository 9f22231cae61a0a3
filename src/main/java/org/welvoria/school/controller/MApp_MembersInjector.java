/*
 * Fills the dispatchingAndroidInjector field of an existing MApp through Dagger's MembersInjector
 * interface. The provider passed to the constructor or to create is asked for a value on each
 * injectMembers call, and the static method then performs the assignment.
 */
package org.welvoria.school.controller;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MApp_MembersInjector implements MembersInjector<MApp> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public MApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<MApp> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new MApp_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(MApp instance) {
    // Calls get() each time, so whether repeated injections receive the same object depends on the
    // provider.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(MApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // This is a direct field write, so the field must be visible within this package.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
