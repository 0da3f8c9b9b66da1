/*
 * Produces MapActionToUrlUseCase for Dagger. Every get() pulls a SessionManager from
 * sessionManagerProvider and hands it to AppModule.providesMapActionToUrlUseCase, so the use case
 * is built around whatever SessionManager that provider returns at call time. A null result from
 * the module throws instead of being returned.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCase;
import com.tallavia.initialscreens.manager.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesMapActionToUrlUseCaseFactory implements Factory<MapActionToUrlUseCase> {
  public final AppModule module;

  /**
   * Kept as a Provider rather than a resolved SessionManager, which defers creating the session
   * manager until the first get().
   */
  public final Provider<SessionManager> sessionManagerProvider;

  public AppModule_ProvidesMapActionToUrlUseCaseFactory(AppModule module,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public MapActionToUrlUseCase get() {
    return providesMapActionToUrlUseCase(module, sessionManagerProvider.get());
  }

  public static AppModule_ProvidesMapActionToUrlUseCaseFactory create(AppModule module,
      Provider<SessionManager> sessionManagerProvider) {
    return new AppModule_ProvidesMapActionToUrlUseCaseFactory(module, sessionManagerProvider);
  }

  /**
   * Usable directly with an existing SessionManager, bypassing the provider.
   */
  public static MapActionToUrlUseCase providesMapActionToUrlUseCase(AppModule instance,
      SessionManager sessionManager) {
    return Preconditions.checkNotNull(instance.providesMapActionToUrlUseCase(sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
