/*
 * Supplies SharedPreferencesRepository to Dagger by forwarding get() to
 * AppModule.providesPreferencesRepository. It takes no other dependencies, so the module is the
 * sole state and the only source of the repository.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesPreferencesRepositoryFactory implements Factory<SharedPreferencesRepository> {
  public final AppModule module;

  public AppModule_ProvidesPreferencesRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesRepository get() {
    return providesPreferencesRepository(module);
  }

  public static AppModule_ProvidesPreferencesRepositoryFactory create(AppModule module) {
    return new AppModule_ProvidesPreferencesRepositoryFactory(module);
  }

  /**
   * Shared by get() and by any caller holding a module; a null repository from the module becomes
   * a NullPointerException.
   */
  public static SharedPreferencesRepository providesPreferencesRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesPreferencesRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
