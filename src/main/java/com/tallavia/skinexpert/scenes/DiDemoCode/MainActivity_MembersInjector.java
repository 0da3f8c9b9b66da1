/*
 * Member injector that fills MainActivity's presenter field. The component creates it once with a
 * presenter provider and calls injectMembers per activity, and each call assigns whatever the
 * provider returns at that moment.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DemoContract.Presenter> mDemoPresenterProvider;

  public MainActivity_MembersInjector(Provider<DemoContract.Presenter> mDemoPresenterProvider) {
    this.mDemoPresenterProvider = mDemoPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DemoContract.Presenter> mDemoPresenterProvider) {
    return new MainActivity_MembersInjector(mDemoPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target fails fast with an explicit message instead of a bare dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly. Because the provider is unscoped, each injection produces a
    // different presenter instance.
    instance.mDemoPresenter = mDemoPresenterProvider.get();
  }
}
