/*
 * Adapts DiRepositoryModule.providesRemoteDataSource to a Factory that resolves RetrofitService
 * from its provider on each get() and passes it to the module. The component builds it with
 * create(), giving it the cached RetrofitService provider, and then caches this factory's result
 * as well. The static proxy calls the module directly with a service the caller has already
 * obtained.
 */
package com.tallavia.skinexpert.data.source;

import com.tallavia.skinexpert.data.source.remote.net.RetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiRepositoryModule_ProvidesRemoteDataSourceFactory
    implements Factory<DataSource> {
  private final DiRepositoryModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  public DiRepositoryModule_ProvidesRemoteDataSourceFactory(
      DiRepositoryModule module, Provider<RetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public DataSource get() {
    // Resolving the service here rather than in the constructor puts off building the Retrofit
    // service until a remote source is first requested. A null result from the module throws.
    return Preconditions.checkNotNull(
        module.providesRemoteDataSource(retrofitServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataSource> create(
      DiRepositoryModule module, Provider<RetrofitService> retrofitServiceProvider) {
    return new DiRepositoryModule_ProvidesRemoteDataSourceFactory(module, retrofitServiceProvider);
  }

  /** Proxies {@link DiRepositoryModule#providesRemoteDataSource(RetrofitService)}. */
  public static DataSource proxyProvidesRemoteDataSource(
      DiRepositoryModule instance, RetrofitService retrofitService) {
    return instance.providesRemoteDataSource(retrofitService);
  }
}
