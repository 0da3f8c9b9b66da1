/*
 * Fills the two injectable fields of a ForgotViewModel from the providers it was built with. The
 * constructor or create only stores the providers. injectMembers then asks each provider for an
 * instance and passes it to the matching static setter. That setter writes straight into the view
 * model's field, so the field must be visible from this package.
 */
package com.tallavia.initialscreens.viewmodel.login;

import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository;
import com.tallavia.initialscreens.manager.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotViewModel_MembersInjector implements MembersInjector<ForgotViewModel> {
  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<SharedPreferencesRepository> sharedPreferencesRepositoryProvider;

  /**
   * Stores the providers without calling them, so nothing is obtained until injectMembers runs.
   */
  public ForgotViewModel_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesRepository> sharedPreferencesRepositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.sharedPreferencesRepositoryProvider = sharedPreferencesRepositoryProvider;
  }

  public static MembersInjector<ForgotViewModel> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesRepository> sharedPreferencesRepositoryProvider) {
    return new ForgotViewModel_MembersInjector(
        sessionManagerProvider, sharedPreferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(ForgotViewModel instance) {
    // Each call asks the provider again; whether that gives a shared or a fresh object depends on
    // how the provider was bound.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSharedPreferencesRepository(instance, sharedPreferencesRepositoryProvider.get());
  }

  public static void injectSessionManager(ForgotViewModel instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSharedPreferencesRepository(ForgotViewModel instance,
      SharedPreferencesRepository sharedPreferencesRepository) {
    instance.sharedPreferencesRepository = sharedPreferencesRepository;
  }
}
