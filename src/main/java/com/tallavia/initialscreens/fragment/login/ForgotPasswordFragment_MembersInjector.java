/*
 * Gives a ForgotPasswordFragment its router for Dagger. create keeps one provider, and
 * injectMembers asks it for a router and stores that in the fragment through injectRouter.
 */
package com.tallavia.initialscreens.fragment.login;

import com.tallavia.initialscreens.util.routing.Router;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  public final Provider<Router> routerProvider;

  public ForgotPasswordFragment_MembersInjector(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(Provider<Router> routerProvider) {
    return new ForgotPasswordFragment_MembersInjector(routerProvider);
  }

  /**
   * A fresh get is made on each call, so injecting again overwrites the router field.
   */
  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    injectRouter(instance, routerProvider.get());
  }

  public static void injectRouter(ForgotPasswordFragment instance, Router router) {
    instance.router = router;
  }
}
