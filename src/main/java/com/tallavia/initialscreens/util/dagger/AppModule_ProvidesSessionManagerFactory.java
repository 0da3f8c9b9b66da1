/*
 * Supplies SessionManager to Dagger by forwarding get() to AppModule.providesSessionManager on the
 * stored module.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.manager.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {
  public final AppModule module;

  public AppModule_ProvidesSessionManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return providesSessionManager(module);
  }

  public static AppModule_ProvidesSessionManagerFactory create(AppModule module) {
    return new AppModule_ProvidesSessionManagerFactory(module);
  }

  /**
   * This factory caches nothing, so any sharing of one SessionManager across get() calls rests on
   * AppModule itself. A null return fails with NullPointerException.
   */
  public static SessionManager providesSessionManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
