/*
 * Hands MapLoginResultToActivityResultUseCase to Dagger by delegating to
 * AppModule.providesMapLOginResultToActivityResult. It needs no inputs beyond the module, so get()
 * is a single call followed by a null check.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.domain.usecase.MapLoginResultToActivityResultUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesMapLOginResultToActivityResultFactory implements Factory<MapLoginResultToActivityResultUseCase> {
  public final AppModule module;

  public AppModule_ProvidesMapLOginResultToActivityResultFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MapLoginResultToActivityResultUseCase get() {
    return providesMapLOginResultToActivityResult(module);
  }

  public static AppModule_ProvidesMapLOginResultToActivityResultFactory create(AppModule module) {
    return new AppModule_ProvidesMapLOginResultToActivityResultFactory(module);
  }

  /**
   * The method name keeps the module's spelling exactly; renaming it here alone would break the
   * call to AppModule.
   */
  public static MapLoginResultToActivityResultUseCase providesMapLOginResultToActivityResult(AppModule instance) {
    // A null from the module raises NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.providesMapLOginResultToActivityResult(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
