/*
 * Dagger members injector that gives an existing MarketSelectionViewModel its session and settings
 * managers. Each injectMembers call pulls fresh results from both providers, in order, and assigns
 * them through the static setters, so scoping is left to the bindings.
 */
package com.tallavia.initialscreens.viewmodel;

import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.manager.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MarketSelectionViewModel_MembersInjector implements MembersInjector<MarketSelectionViewModel> {
  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<SettingsManager> settingsManagerProvider;

  // Stores providers only, so nothing is resolved before injectMembers.
  public MarketSelectionViewModel_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<MarketSelectionViewModel> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new MarketSelectionViewModel_MembersInjector(sessionManagerProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(MarketSelectionViewModel instance) {
    // sessionManager is set first; if its provider throws, settingsManager is never assigned.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSessionManager(MarketSelectionViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  // Direct field write; repeated injection replaces the previous manager.
  public static void injectSettingsManager(MarketSelectionViewModel instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
