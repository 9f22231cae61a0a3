/*
 * Provides SharedPreferences to the Dagger graph by taking a Context from its provider and passing
 * it to CoreDataModule.provideSharedPreference.
 */
package org.welvoria.school.v2.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreDataModule_ProvideSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final CoreDataModule module;

  private final Provider<Context> contextProvider;

  public CoreDataModule_ProvideSharedPreferenceFactory(CoreDataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is requested from its provider each time, so this factory stores neither the
    // Context nor the preferences it yields.
    return provideSharedPreference(module, contextProvider.get());
  }

  public static CoreDataModule_ProvideSharedPreferenceFactory create(CoreDataModule module,
      Provider<Context> contextProvider) {
    return new CoreDataModule_ProvideSharedPreferenceFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreference(CoreDataModule instance,
      Context context) {
    // The module decides which preferences file to open from the given Context; a null result
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSharedPreference(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
