/*
 * Gives a SetPasswordECFragment its router for Dagger. create stores one provider, and
 * injectMembers fetches a router from it and passes it to injectRouter, which writes the fragment
 * field.
 */
package com.tallavia.initialscreens.fragment.login;

import com.tallavia.initialscreens.util.routing.Router;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordECFragment_MembersInjector implements MembersInjector<SetPasswordECFragment> {
  public final Provider<Router> routerProvider;

  public SetPasswordECFragment_MembersInjector(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<SetPasswordECFragment> create(Provider<Router> routerProvider) {
    return new SetPasswordECFragment_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(SetPasswordECFragment instance) {
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Static, so a router can be set without a provider; any earlier value is replaced.
   */
  public static void injectRouter(SetPasswordECFragment instance, Router router) {
    instance.router = router;
  }
}
