/*
 * Yields DownloadTranslationsUseCase for Dagger by forwarding every get() to
 * AppModule.providesDownloadTranslationsUseCase on the stored module. The factory takes no other
 * dependencies, so building one needs just the module.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.domain.usecase.DownloadTranslationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesDownloadTranslationsUseCaseFactory implements Factory<DownloadTranslationsUseCase> {
  public final AppModule module;

  public AppModule_ProvidesDownloadTranslationsUseCaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DownloadTranslationsUseCase get() {
    return providesDownloadTranslationsUseCase(module);
  }

  /**
   * Equivalent to calling the constructor; either way the module reference is kept as given, with
   * no null check here.
   */
  public static AppModule_ProvidesDownloadTranslationsUseCaseFactory create(AppModule module) {
    return new AppModule_ProvidesDownloadTranslationsUseCaseFactory(module);
  }

  /**
   * Rejects a null use case with a NullPointerException, so callers can rely on a non-null value.
   */
  public static DownloadTranslationsUseCase providesDownloadTranslationsUseCase(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesDownloadTranslationsUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
