/*
 * Creates MarketItemIntentUseCase for Dagger by pairing the stored AppModule with a Gson pulled
 * from gsonProvider on each get(). The pair goes to AppModule.providesMarketItemIntentUseCase, and
 * a null result throws NullPointerException.
 */
package com.tallavia.initialscreens.util.dagger;

import com.google.gson.Gson;
import com.tallavia.initialscreens.domain.usecase.MarketItemIntentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesMarketItemIntentUseCaseFactory implements Factory<MarketItemIntentUseCase> {
  public final AppModule module;

  /**
   * Resolved lazily inside get(), so constructing this factory never builds a Gson.
   */
  public final Provider<Gson> gsonProvider;

  public AppModule_ProvidesMarketItemIntentUseCaseFactory(AppModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MarketItemIntentUseCase get() {
    return providesMarketItemIntentUseCase(module, gsonProvider.get());
  }

  public static AppModule_ProvidesMarketItemIntentUseCaseFactory create(AppModule module,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvidesMarketItemIntentUseCaseFactory(module, gsonProvider);
  }

  /**
   * Callable directly when a Gson is already at hand, skipping the provider.
   */
  public static MarketItemIntentUseCase providesMarketItemIntentUseCase(AppModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.providesMarketItemIntentUseCase(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
