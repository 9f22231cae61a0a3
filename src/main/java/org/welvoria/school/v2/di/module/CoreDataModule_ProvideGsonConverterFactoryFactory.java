/*
 * Dagger factory that turns the module's converter-factory method into a provider. get() asks
 * gsonProvider for a Gson on every call and passes it to the static provide method. That method
 * calls the module and throws NullPointerException with the given message if the module returns
 * null. create only stores its two arguments, so no work happens until get() runs.
 */
package org.welvoria.school.v2.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CoreDataModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final CoreDataModule module;

  private final Provider<Gson> gsonProvider;

  public CoreDataModule_ProvideGsonConverterFactoryFactory(CoreDataModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(module, gsonProvider.get());
  }

  public static CoreDataModule_ProvideGsonConverterFactoryFactory create(CoreDataModule module,
      Provider<Gson> gsonProvider) {
    return new CoreDataModule_ProvideGsonConverterFactoryFactory(module, gsonProvider);
  }

  public static GsonConverterFactory provideGsonConverterFactory(CoreDataModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
