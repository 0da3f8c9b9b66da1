/*
 * Adapts DiRepositoryModule.providesLocalDataSource to a Factory whose get() calls the module on
 * every request. The component builds it with create() and wraps it in DoubleCheck, which keeps
 * the first result.
 */
package com.tallavia.skinexpert.data.source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiRepositoryModule_ProvidesLocalDataSourceFactory
    implements Factory<DataSource> {
  private final DiRepositoryModule module;

  public DiRepositoryModule_ProvidesLocalDataSourceFactory(DiRepositoryModule module) {
    this.module = module;
  }

  @Override
  public DataSource get() {
    // Throws with the given message if the module returns null, since the binding is not marked
    // nullable.
    return Preconditions.checkNotNull(
        module.providesLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataSource> create(DiRepositoryModule module) {
    return new DiRepositoryModule_ProvidesLocalDataSourceFactory(module);
  }

  /** Proxies {@link DiRepositoryModule#providesLocalDataSource()}. */
  public static DataSource proxyProvidesLocalDataSource(DiRepositoryModule instance) {
    return instance.providesLocalDataSource();
  }
}
