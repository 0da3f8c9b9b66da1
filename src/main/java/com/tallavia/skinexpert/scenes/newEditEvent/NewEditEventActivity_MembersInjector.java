/*
 * Dagger members injector that sets the public mNewEditEventPresenter field of
 * NewEditEventActivity from a presenter provider.
 */
package com.tallavia.skinexpert.scenes.newEditEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewEditEventActivity_MembersInjector
    implements MembersInjector<NewEditEventActivity> {
  private final Provider<NewEditEventContract.Presenter> mNewEditEventPresenterProvider;

  public NewEditEventActivity_MembersInjector(
      Provider<NewEditEventContract.Presenter> mNewEditEventPresenterProvider) {
    this.mNewEditEventPresenterProvider = mNewEditEventPresenterProvider;
  }

  public static MembersInjector<NewEditEventActivity> create(
      Provider<NewEditEventContract.Presenter> mNewEditEventPresenterProvider) {
    return new NewEditEventActivity_MembersInjector(mNewEditEventPresenterProvider);
  }

  @Override
  public void injectMembers(NewEditEventActivity instance) {
    // A null activity fails with a NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get(), so whether activities share a presenter depends on the provider
    // given to create.
    instance.mNewEditEventPresenter = mNewEditEventPresenterProvider.get();
  }
}
