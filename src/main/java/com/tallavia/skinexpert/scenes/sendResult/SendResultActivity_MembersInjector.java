/*
 * Fills SendResultActivity's @Inject presenter field. create wraps a presenter provider, and each
 * injectMembers call takes one presenter from it and writes it straight into the field.
 */
package com.tallavia.skinexpert.scenes.sendResult;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava",
  "cast"
})
public final class SendResultActivity_MembersInjector implements MembersInjector<SendResultActivity> {
  private final Provider<SendResultContract.Presenter> mSendResultPresenterProvider;

  public SendResultActivity_MembersInjector(
      Provider<SendResultContract.Presenter> mSendResultPresenterProvider) {
    this.mSendResultPresenterProvider = mSendResultPresenterProvider;
  }

  public static MembersInjector<SendResultActivity> create(
      Provider<SendResultContract.Presenter> mSendResultPresenterProvider) {
    return new SendResultActivity_MembersInjector(mSendResultPresenterProvider);
  }

  @Override
  public void injectMembers(SendResultActivity instance) {
    // A null activity fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, which is why mSendResultPresenter must not be private.
    instance.mSendResultPresenter = mSendResultPresenterProvider.get();
  }
}
