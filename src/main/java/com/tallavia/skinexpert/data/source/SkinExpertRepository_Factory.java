/*
 * Builds SkinExpertRepository through its injectable constructor. On each get() it resolves the
 * remote provider first and the local one second, so every call yields a new repository unless the
 * caller caches it. create() is the static entry point and takes the same two providers.
 */
package com.tallavia.skinexpert.data.source;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkinExpertRepository_Factory implements Factory<SkinExpertRepository> {
  private final Provider<DataSource> remoteDataSourceProvider;

  private final Provider<DataSource> localDataSourceProvider;

  public SkinExpertRepository_Factory(
      Provider<DataSource> remoteDataSourceProvider,
      Provider<DataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public SkinExpertRepository get() {
    return new SkinExpertRepository(
        remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static Factory<SkinExpertRepository> create(
      Provider<DataSource> remoteDataSourceProvider,
      Provider<DataSource> localDataSourceProvider) {
    return new SkinExpertRepository_Factory(
        remoteDataSourceProvider, localDataSourceProvider);
  }
}
