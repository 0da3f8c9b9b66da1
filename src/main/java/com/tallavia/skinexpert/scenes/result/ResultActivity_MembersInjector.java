/*
 * Injects the result screen's presenter: it keeps a provider and, on each injectMembers call,
 * assigns a new get() to ResultActivity.mResultPresenter. A null target throws
 * NullPointerException before the provider is used, and create is a static factory for the same
 * object.
 */
package com.tallavia.skinexpert.scenes.result;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultActivity_MembersInjector implements MembersInjector<ResultActivity> {
  private final Provider<ResultContract.Presenter> mResultPresenterProvider;

  public ResultActivity_MembersInjector(Provider<ResultContract.Presenter> mResultPresenterProvider) {
    this.mResultPresenterProvider = mResultPresenterProvider;
  }

  public static MembersInjector<ResultActivity> create(
      Provider<ResultContract.Presenter> mResultPresenterProvider) {
    return new ResultActivity_MembersInjector(mResultPresenterProvider);
  }

  @Override
  public void injectMembers(ResultActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mResultPresenter = mResultPresenterProvider.get();
  }
}
