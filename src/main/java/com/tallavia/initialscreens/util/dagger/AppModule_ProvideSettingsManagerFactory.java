/*
 * Supplies SettingsManager through Dagger's Factory interface by delegating to
 * AppModule.provideSettingsManager. Only the module is stored, so each get() asks the module
 * again, and AppModule alone decides whether that returns a fresh or shared object.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.manager.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  public final AppModule module;

  public AppModule_ProvideSettingsManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SettingsManager get() {
    return provideSettingsManager(module);
  }

  public static AppModule_ProvideSettingsManagerFactory create(AppModule module) {
    return new AppModule_ProvideSettingsManagerFactory(module);
  }

  /**
   * Static entry so the module call can be made without a factory instance; a null result fails
   * fast with a NullPointerException carrying the message below.
   */
  public static SettingsManager provideSettingsManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSettingsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
