/*
 * Sets the preferencesRepository field of a Builder from a Provider. injectMembers asks the
 * provider for a value on each call and hands it to the static injectPreferencesRepository, which
 * does the plain field assignment. That static method can also be called directly with a
 * repository already in hand.
 */
package com.tallavia.initialscreens;

import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Builder_MembersInjector implements MembersInjector<Builder> {
  public final Provider<SharedPreferencesRepository> preferencesRepositoryProvider;

  public Builder_MembersInjector(
      Provider<SharedPreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<Builder> create(
      Provider<SharedPreferencesRepository> preferencesRepositoryProvider) {
    return new Builder_MembersInjector(preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(Builder instance) {
    // The provider is queried at injection time, not when this injector is created.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  public static void injectPreferencesRepository(Builder instance,
      SharedPreferencesRepository preferencesRepository) {
    // Writes the field directly, so it must be reachable from this package.
    instance.preferencesRepository = preferencesRepository;
  }
}
