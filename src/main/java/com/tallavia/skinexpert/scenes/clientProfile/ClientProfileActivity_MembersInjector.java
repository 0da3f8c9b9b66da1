/*
 * Dagger members injector that fills ClientProfileActivity's presenter field. create wraps a
 * provider, and injectMembers asks that provider for a presenter on every call and assigns it to
 * the public mClientProfilePresenter field.
 */
package com.tallavia.skinexpert.scenes.clientProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientProfileActivity_MembersInjector
    implements MembersInjector<ClientProfileActivity> {
  private final Provider<ClientProfileContract.Presenter> mClientProfilePresenterProvider;

  public ClientProfileActivity_MembersInjector(
      Provider<ClientProfileContract.Presenter> mClientProfilePresenterProvider) {
    this.mClientProfilePresenterProvider = mClientProfilePresenterProvider;
  }

  public static MembersInjector<ClientProfileActivity> create(
      Provider<ClientProfileContract.Presenter> mClientProfilePresenterProvider) {
    return new ClientProfileActivity_MembersInjector(mClientProfilePresenterProvider);
  }

  @Override
  public void injectMembers(ClientProfileActivity instance) {
    // A null target is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mClientProfilePresenter = mClientProfilePresenterProvider.get();
  }
}
