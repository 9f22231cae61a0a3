/*
 * A Dagger Factory for the module's Context. get asks the Application provider on each call and
 * passes the result through provideContext.
 */
package org.welvoria.school.v2.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  /**
   * Holds the module and the provider, and nothing is resolved until get is called.
   */
  public AppModule_ProvideContextFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, appProvider.get());
  }

  public static AppModule_ProvideContextFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideContextFactory(module, appProvider);
  }

  public static Context provideContext(AppModule instance, Application app) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideContext(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
