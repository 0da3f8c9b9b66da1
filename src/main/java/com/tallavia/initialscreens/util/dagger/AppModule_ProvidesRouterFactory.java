/*
 * Provides the Router as a Dagger Factory by calling AppModule.providesRouter on the stored module
 * whenever get() is invoked.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.util.routing.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesRouterFactory implements Factory<Router> {
  public final AppModule module;

  public AppModule_ProvidesRouterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Router get() {
    return providesRouter(module);
  }

  public static AppModule_ProvidesRouterFactory create(AppModule module) {
    return new AppModule_ProvidesRouterFactory(module);
  }

  /**
   * Guards against a null Router from the module by throwing NullPointerException with the message
   * below.
   */
  public static Router providesRouter(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
