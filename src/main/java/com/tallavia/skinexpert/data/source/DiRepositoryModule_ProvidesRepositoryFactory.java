/*
 * Adapts DiRepositoryModule.providesRepository to a Factory whose get() resolves the local and
 * remote DataSource providers and hands both to the module. In DaggerDiRepositoryComponent those
 * providers are cached, so repeated calls reuse the same sources. The outer DoubleCheck limits the
 * repository itself to one instance.
 */
package com.tallavia.skinexpert.data.source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiRepositoryModule_ProvidesRepositoryFactory implements Factory<Repository> {
  private final DiRepositoryModule module;

  private final Provider<DataSource> localDataSourceProvider;

  private final Provider<DataSource> remoteDataSourceProvider;

  public DiRepositoryModule_ProvidesRepositoryFactory(
      DiRepositoryModule module,
      Provider<DataSource> localDataSourceProvider,
      Provider<DataSource> remoteDataSourceProvider) {
    this.module = module;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public Repository get() {
    // Local is resolved before remote, matching the module's parameter order. If the module
    // returns null, checkNotNull throws with the given message.
    return Preconditions.checkNotNull(
        module.providesRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Repository> create(
      DiRepositoryModule module,
      Provider<DataSource> localDataSourceProvider,
      Provider<DataSource> remoteDataSourceProvider) {
    return new DiRepositoryModule_ProvidesRepositoryFactory(
        module, localDataSourceProvider, remoteDataSourceProvider);
  }
}
