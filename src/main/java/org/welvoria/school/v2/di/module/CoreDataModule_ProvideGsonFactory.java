/*
 * Exposes the Gson that CoreDataModule.provideGson builds, with no inputs besides the module.
 */
package org.welvoria.school.v2.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreDataModule_ProvideGsonFactory implements Factory<Gson> {
  private final CoreDataModule module;

  public CoreDataModule_ProvideGsonFactory(CoreDataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static CoreDataModule_ProvideGsonFactory create(CoreDataModule module) {
    return new CoreDataModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(CoreDataModule instance) {
    // The module method runs on every get(); a null Gson throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
