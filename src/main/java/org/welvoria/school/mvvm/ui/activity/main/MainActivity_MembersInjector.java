/*
 * Fills the dispatchingAndroidInjector field of a MainActivity that already exists, taking its
 * value from a Provider. injectMembers asks the provider for a value each time it runs and passes
 * it to the static setter. Callers that already hold an injector can call that setter directly.
 */
package org.welvoria.school.mvvm.ui.activity.main;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets the injector field on MainActivity, which the system creates, so the field is filled after
 * the instance exists.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Only injectMembers reads this provider, so a value is fetched when an activity is injected,
   * not when this object is built.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new MainActivity_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  /**
   * Static, so a caller can set the field from an injector it already has without a provider.
   */
  public static void injectDispatchingAndroidInjector(MainActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // The lateinit field is public, so it is written directly.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
