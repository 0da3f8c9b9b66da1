/*
 * Fills the router and sessionManager fields of an InitialActivity from two Providers. create
 * wraps the providers; injectMembers then asks each provider for a value and writes it through the
 * static inject methods, which can also be called on their own to set one field.
 */
package com.tallavia.initialscreens.activity;

import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.util.routing.Router;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitialActivity_MembersInjector implements MembersInjector<InitialActivity> {
  public final Provider<Router> routerProvider;

  public final Provider<SessionManager> sessionManagerProvider;

  public InitialActivity_MembersInjector(Provider<Router> routerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.routerProvider = routerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<InitialActivity> create(Provider<Router> routerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new InitialActivity_MembersInjector(routerProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(InitialActivity instance) {
    // Router is written before the session manager, and get() is called on every injection, so the
    // provider decides whether the same object is handed out again.
    injectRouter(instance, routerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectRouter(InitialActivity instance, Router router) {
    instance.router = router;
  }

  public static void injectSessionManager(InitialActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
