/*
 * Produces a PrefsUtils for the Dagger graph: get() takes a SharedPreferences from its provider
 * and passes it to AppModule.provideSharedPrefsHelper, refusing a null helper.
 */
package org.welvoria.school.v2.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.welvoria.school.v2.data.local.prefs.PrefsUtils;

public final class AppModule_ProvideSharedPrefsHelperFactory implements Factory<PrefsUtils> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideSharedPrefsHelperFactory(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PrefsUtils get() {
    // The SharedPreferences dependency is resolved through its provider at call time, so this
    // factory never holds a preferences object and makes a fresh module call per get().
    return provideSharedPrefsHelper(module, sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideSharedPrefsHelperFactory create(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideSharedPrefsHelperFactory(module, sharedPreferencesProvider);
  }

  public static PrefsUtils provideSharedPrefsHelper(AppModule instance,
      SharedPreferences sharedPreferences) {
    // Null from the module throws a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideSharedPrefsHelper(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
