/*
 * Sets an EditContactActivity's presenter field from a provider. Each injectMembers call fetches a
 * value from the provider and assigns it directly, so the field must stay non-private and in this
 * package.
 */
package com.tallavia.skinexpert.scenes.editContact;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditContactActivity_MembersInjector
    implements MembersInjector<EditContactActivity> {
  private final Provider<EditContactContract.Presenter> mEditContactPresenterProvider;

  public EditContactActivity_MembersInjector(
      Provider<EditContactContract.Presenter> mEditContactPresenterProvider) {
    this.mEditContactPresenterProvider = mEditContactPresenterProvider;
  }

  public static MembersInjector<EditContactActivity> create(
      Provider<EditContactContract.Presenter> mEditContactPresenterProvider) {
    return new EditContactActivity_MembersInjector(mEditContactPresenterProvider);
  }

  @Override
  public void injectMembers(EditContactActivity instance) {
    // A null target throws NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEditContactPresenter = mEditContactPresenterProvider.get();
  }
}
