/*
 * Fills the two injectable fields of a SetPasswordViewModel, the session manager and the
 * shared-preferences repository. The constructor or create keeps the providers. injectMembers
 * takes one value from each provider and passes it to a static setter that assigns the field
 * directly, so those fields must be reachable from this package.
 */
package com.tallavia.initialscreens.viewmodel.login;

import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository;
import com.tallavia.initialscreens.manager.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordViewModel_MembersInjector implements MembersInjector<SetPasswordViewModel> {
  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<SharedPreferencesRepository> sharedPreferencesRepositoryProvider;

  /**
   * Only stores the providers; none is called here.
   */
  public SetPasswordViewModel_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesRepository> sharedPreferencesRepositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.sharedPreferencesRepositoryProvider = sharedPreferencesRepositoryProvider;
  }

  public static MembersInjector<SetPasswordViewModel> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesRepository> sharedPreferencesRepositoryProvider) {
    return new SetPasswordViewModel_MembersInjector(sessionManagerProvider, sharedPreferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(SetPasswordViewModel instance) {
    // The session manager is set before the repository, and each provider is asked once per
    // injectMembers call.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSharedPreferencesRepository(instance, sharedPreferencesRepositoryProvider.get());
  }

  public static void injectSessionManager(SetPasswordViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSharedPreferencesRepository(SetPasswordViewModel instance,
      SharedPreferencesRepository sharedPreferencesRepository) {
    instance.sharedPreferencesRepository = sharedPreferencesRepository;
  }
}
