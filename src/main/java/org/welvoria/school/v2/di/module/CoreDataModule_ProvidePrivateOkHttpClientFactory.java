/*
 * Supplies the OkHttpClient built by CoreDataModule.providePrivateOkHttpClient, needing only the
 * module instance.
 */
package org.welvoria.school.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class CoreDataModule_ProvidePrivateOkHttpClientFactory implements Factory<OkHttpClient> {
  private final CoreDataModule module;

  public CoreDataModule_ProvidePrivateOkHttpClientFactory(CoreDataModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providePrivateOkHttpClient(module);
  }

  public static CoreDataModule_ProvidePrivateOkHttpClientFactory create(CoreDataModule module) {
    return new CoreDataModule_ProvidePrivateOkHttpClientFactory(module);
  }

  public static OkHttpClient providePrivateOkHttpClient(CoreDataModule instance) {
    // Every get() calls the module again, so sharing a single client depends on that method; a
    // null client throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePrivateOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
