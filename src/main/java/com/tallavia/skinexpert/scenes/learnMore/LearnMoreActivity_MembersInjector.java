/*
 * Injects the presenter into the learn-more activity's public field, taking a fresh value from the
 * provider on each injectMembers call.
 */
package com.tallavia.skinexpert.scenes.learnMore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LearnMoreActivity_MembersInjector
    implements MembersInjector<LearnMoreActivity> {
  private final Provider<LearnMoreContract.Presenter> mLearnMorePresenterProvider;

  public LearnMoreActivity_MembersInjector(
      Provider<LearnMoreContract.Presenter> mLearnMorePresenterProvider) {
    this.mLearnMorePresenterProvider = mLearnMorePresenterProvider;
  }

  public static MembersInjector<LearnMoreActivity> create(
      Provider<LearnMoreContract.Presenter> mLearnMorePresenterProvider) {
    return new LearnMoreActivity_MembersInjector(mLearnMorePresenterProvider);
  }

  @Override
  public void injectMembers(LearnMoreActivity instance) {
    // A null activity fails at once with NullPointerException, before the provider is ever asked
    // for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLearnMorePresenter = mLearnMorePresenterProvider.get();
  }
}
