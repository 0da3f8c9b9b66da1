/*
 * Builds LoginFinishedIntentUseCase for Dagger from two inputs: the stored AppModule and a Gson
 * Provider. On each get() the Gson provider is resolved first, then the Gson is passed to
 * AppModule.providesLoginFinishedIntentUseCase.
 */
package com.tallavia.initialscreens.util.dagger;

import com.google.gson.Gson;
import com.tallavia.initialscreens.domain.usecase.LoginFinishedIntentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesLoginFinishedIntentUseCaseFactory implements Factory<LoginFinishedIntentUseCase> {
  public final AppModule module;

  /**
   * Queried on every get() rather than once at construction, so a Gson provider failure surfaces
   * only when the use case is requested.
   */
  public final Provider<Gson> gsonProvider;

  public AppModule_ProvidesLoginFinishedIntentUseCaseFactory(AppModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LoginFinishedIntentUseCase get() {
    return providesLoginFinishedIntentUseCase(module, gsonProvider.get());
  }

  public static AppModule_ProvidesLoginFinishedIntentUseCaseFactory create(AppModule module,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvidesLoginFinishedIntentUseCaseFactory(module, gsonProvider);
  }

  /**
   * Lets a caller that already holds a Gson skip the provider; a null return from the module
   * throws NullPointerException.
   */
  public static LoginFinishedIntentUseCase providesLoginFinishedIntentUseCase(AppModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.providesLoginFinishedIntentUseCase(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
