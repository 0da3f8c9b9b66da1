/*
 * Injects a LoginActivityForResult with three dependencies: a router, a use case that maps login
 * results to activity results, and a use case for market item intents. create bundles the three
 * providers; injectMembers asks each provider for a value and passes it to the static inject
 * method that writes the matching field on the activity. Each static method writes its field at
 * once and can be used alone to set a single dependency.
 */
package com.tallavia.initialscreens.activity;

import com.tallavia.initialscreens.domain.usecase.MapLoginResultToActivityResultUseCase;
import com.tallavia.initialscreens.domain.usecase.MarketItemIntentUseCase;
import com.tallavia.initialscreens.util.routing.Router;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityForResult_MembersInjector implements MembersInjector<LoginActivityForResult> {
  public final Provider<Router> routerProvider;

  public final Provider<MapLoginResultToActivityResultUseCase> mapLoginResultToActivityResultUseCaseProvider;

  public final Provider<MarketItemIntentUseCase> marketItemIntentUseCaseProvider;

  public LoginActivityForResult_MembersInjector(Provider<Router> routerProvider,
      Provider<MapLoginResultToActivityResultUseCase> mapLoginResultToActivityResultUseCaseProvider,
      Provider<MarketItemIntentUseCase> marketItemIntentUseCaseProvider) {
    this.routerProvider = routerProvider;
    this.mapLoginResultToActivityResultUseCaseProvider = mapLoginResultToActivityResultUseCaseProvider;
    this.marketItemIntentUseCaseProvider = marketItemIntentUseCaseProvider;
  }

  public static MembersInjector<LoginActivityForResult> create(
      Provider<Router> routerProvider,
      Provider<MapLoginResultToActivityResultUseCase> mapLoginResultToActivityResultUseCaseProvider,
      Provider<MarketItemIntentUseCase> marketItemIntentUseCaseProvider) {
    return new LoginActivityForResult_MembersInjector(routerProvider, mapLoginResultToActivityResultUseCaseProvider, marketItemIntentUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginActivityForResult instance) {
    // Fields are set in declaration order, router first; injecting the same activity twice
    // replaces all three values with new results from the providers.
    injectRouter(instance, routerProvider.get());
    injectMapLoginResultToActivityResultUseCase(instance, mapLoginResultToActivityResultUseCaseProvider.get());
    injectMarketItemIntentUseCase(instance, marketItemIntentUseCaseProvider.get());
  }

  /**
   * The activity field written here must stay visible to this package and keep its name, since it
   * is assigned directly rather than through a setter.
   */
  public static void injectRouter(LoginActivityForResult instance, Router router) {
    instance.router = router;
  }

  public static void injectMapLoginResultToActivityResultUseCase(LoginActivityForResult instance,
      MapLoginResultToActivityResultUseCase mapLoginResultToActivityResultUseCase) {
    instance.mapLoginResultToActivityResultUseCase = mapLoginResultToActivityResultUseCase;
  }

  public static void injectMarketItemIntentUseCase(LoginActivityForResult instance,
      MarketItemIntentUseCase marketItemIntentUseCase) {
    instance.marketItemIntentUseCase = marketItemIntentUseCase;
  }
}
