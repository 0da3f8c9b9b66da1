/*
 * Dagger members injector that sets the URL-mapping use case and settings manager fields on an
 * existing ChooseModeViewModel. Both providers are queried on each injectMembers call, in
 * declaration order, and their results are assigned through the static setters. The setters can
 * also be used directly to supply one dependency.
 */
package com.tallavia.initialscreens.viewmodel;

import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCase;
import com.tallavia.initialscreens.manager.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseModeViewModel_MembersInjector implements MembersInjector<ChooseModeViewModel> {
  public final Provider<MapActionToUrlUseCase> mapActionToUrlUseCaseProvider;

  public final Provider<SettingsManager> settingsManagerProvider;

  // Holds the providers, not the instances, so resolution waits until injection.
  public ChooseModeViewModel_MembersInjector(
      Provider<MapActionToUrlUseCase> mapActionToUrlUseCaseProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.mapActionToUrlUseCaseProvider = mapActionToUrlUseCaseProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<ChooseModeViewModel> create(
      Provider<MapActionToUrlUseCase> mapActionToUrlUseCaseProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new ChooseModeViewModel_MembersInjector(mapActionToUrlUseCaseProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(ChooseModeViewModel instance) {
    // If the first provider throws, settingsManager stays unset; a null instance fails with
    // NullPointerException after the first get().
    injectMapActionToUrlUseCase(instance, mapActionToUrlUseCaseProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  // Assigns the field directly, so it must be visible from this package.
  public static void injectMapActionToUrlUseCase(ChooseModeViewModel instance,
      MapActionToUrlUseCase mapActionToUrlUseCase) {
    instance.mapActionToUrlUseCase = mapActionToUrlUseCase;
  }

  public static void injectSettingsManager(ChooseModeViewModel instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
