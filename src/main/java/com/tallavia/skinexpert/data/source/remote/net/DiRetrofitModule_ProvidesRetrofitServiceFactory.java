package com.tallavia.skinexpert.data.source.remote.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get() and caches nothing itself. The component's DoubleCheck keeps
 * the one service.
 */
public final class DiRetrofitModule_ProvidesRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final DiRetrofitModule module;

  public DiRetrofitModule_ProvidesRetrofitServiceFactory(DiRetrofitModule module) {
    this.module = module;
  }

  @Override
  public RetrofitService get() {
    return Preconditions.checkNotNull(
        module.providesRetrofitService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitService> create(DiRetrofitModule module) {
    return new DiRetrofitModule_ProvidesRetrofitServiceFactory(module);
  }
}
